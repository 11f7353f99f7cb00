package com.google.android.gms.b;

import java.lang.reflect.Field;
import java.util.Random;

/**
 * Plays the caller's part in this package: fills one shared state from a seed, binds o and p to
 * it, runs them in turn and prints a few of its words before and after.
 */
public final class MixExample {

    public static void main(String[] args) throws IllegalAccessException {
        long seed = args.length > 0 ? Long.parseLong(args[0]) : 1L;
        f state = seeded(seed);
        System.out.println("seed " + seed);
        print("before", state);
        for (h step : new h[] {new o(state), new p(state)}) {
            step.ᵔʿ(new byte[0], new byte[0]);
        }
        print("after ", state);
    }

    /** A new state whose every word comes from a Random with the given seed. */
    static f seeded(long seed) throws IllegalAccessException {
        Random random = new Random(seed);
        f state = new f();
        for (Field word : words()) {
            word.setLong(state, random.nextLong());
        }
        return state;
    }

    /** The word fields of f, in one fixed order. */
    static Field[] words() {
        return f.class.getDeclaredFields();
    }

    private static void print(String when, f state) {
        System.out.printf("%s  a=%016x b=%016x k=%016x m=%016x%n", when, state.a, state.b, state.k, state.m);
    }
}
