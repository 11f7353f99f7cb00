/*
 * Tests the two mixing steps by copying a state's words into long arrays through reflection,
 * running a step on a fresh state rebuilt from those words, and comparing the arrays. Both helpers
 * take their field order from MixExample.words(), so index i names the same field when reading and
 * when writing.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.Function;

import org.junit.Test;

public class MixingStepsTest {

    /**
     * Reads each word in the order state() writes them, so state(words(s)) rebuilds an equal
     * state.
     */
    private static long[] words(f state) throws IllegalAccessException {
        Field[] fields = MixExample.words();
        long[] words = new long[fields.length];
        for (int i = 0; i < fields.length; i++) {
            words[i] = fields[i].getLong(state);
        }
        return words;
    }

    private static f state(long[] words) throws IllegalAccessException {
        Field[] fields = MixExample.words();
        f state = new f();
        for (int i = 0; i < fields.length; i++) {
            fields[i].setLong(state, words[i]);
        }
        return state;
    }

    /**
     * Runs the step on a fresh copy, so entry itself is never changed and one array can feed
     * several runs.
     */
    private static long[] run(Function<f, h> step, long[] entry) throws IllegalAccessException {
        f state = state(entry);
        step.apply(state).ᵔʿ(new byte[0], new byte[0]);
        return words(state);
    }

    /**
     * bound and other both start from seed 1 with equal words; only bound goes to the step. So
     * other must keep the entry words, bound must differ from them, and the data and key arrays
     * must come back unchanged.
     */
    private static void assertMixesOnlyItsOwnState(Function<f, h> step) throws IllegalAccessException {
        f bound = MixExample.seeded(1);
        f other = MixExample.seeded(1);
        long[] entry = words(bound);
        byte[] data = {1, 2, 3};
        byte[] keys = {4, 5};
        step.apply(bound).ᵔʿ(data, keys);
        assertFalse(Arrays.equals(entry, words(bound)));
        assertArrayEquals(entry, words(other));
        assertArrayEquals(new byte[] {1, 2, 3}, data);
        assertArrayEquals(new byte[] {4, 5}, keys);
    }

    @Test
    public void oMixesTheStateItIsBoundTo() throws IllegalAccessException {
        assertMixesOnlyItsOwnState(o::new);
    }

    @Test
    public void pMixesTheStateItIsBoundTo() throws IllegalAccessException {
        assertMixesOnlyItsOwnState(p::new);
    }

    @Test
    public void resultDependsOnTheEntryStateAlone() throws IllegalAccessException {
        long[] one = words(MixExample.seeded(1));
        long[] two = words(MixExample.seeded(2));
        for (Function<f, h> step : Arrays.<Function<f, h>>asList(o::new, p::new)) {
            // The same entry run twice must give equal words, and seeds 1 and 2 must give
            // different words.
            assertArrayEquals(run(step, one), run(step, one));
            assertFalse(Arrays.equals(run(step, one), run(step, two)));
        }
    }

    @Test
    public void bitLanesStayApart() throws IllegalAccessException {
        long[] entry = words(MixExample.seeded(3));
        // The test checks that rotating every entry word left by 17 and then stepping equals
        // stepping and then rotating. Bitwise operations and rotations pass this; an addition,
        // whose carries cross bit positions, would in general not.
        long[] rotatedEntry = Arrays.stream(entry).map(w -> Long.rotateLeft(w, 17)).toArray();
        for (Function<f, h> step : Arrays.<Function<f, h>>asList(o::new, p::new)) {
            long[] rotatedResult = Arrays.stream(run(step, entry)).map(w -> Long.rotateLeft(w, 17)).toArray();
            assertArrayEquals(rotatedResult, run(step, rotatedEntry));
        }
    }

    @Test
    public void stepsBoundToOneStateActOnItInTurn() throws IllegalAccessException {
        f shared = MixExample.seeded(4);
        long[] entry = words(shared);
        h first = new o(shared);
        h second = new p(shared);
        // Both arrays are passed as null here, so the steps must also accept null.
        first.ᵔʿ(null, null);
        long[] afterO = words(shared);
        second.ᵔʿ(null, null);
        // After both calls the shared state must equal p run on o's output, and must differ from p
        // run on the untouched entry, so o's change has to reach p.
        assertArrayEquals(run(p::new, afterO), words(shared));
        assertFalse(Arrays.equals(run(p::new, entry), words(shared)));
    }
}
