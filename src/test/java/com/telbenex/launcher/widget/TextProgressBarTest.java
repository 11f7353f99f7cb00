/*
 * Draws bars onto a RecordingCanvas that keeps the arguments of the last four-argument drawText
 * call. The tests then check the drawn label, the paint's colour, typeface and size, and the
 * label's centring. Each test gets its own Activity from the field initializer.
 */
package com.telbenex.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telbenex.launcher.theme.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarTest {

    private static final int WIDTH = 300;
    private static final int HEIGHT = 40;

    /** Keeps the last text that the bar draws, where it draws it and with which paint. */
    static class RecordingCanvas extends Canvas {
        String text;
        float x;
        float y;
        Paint paint;

        RecordingCanvas() {
            // The backing bitmap gives super.drawText a real surface of the bar's size.
            super(Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888));
        }

        /**
         * Only this String overload records; text drawn through other drawText overloads leaves
         * the fields unchanged.
         */
        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            this.text = text;
            this.x = x;
            this.y = y;
            // Copies the paint, so later changes the bar makes to its own paint cannot alter what
            // was recorded.
            this.paint = new Paint(paint);
            super.drawText(text, x, y, paint);
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private TextProgressBar newBar() {
        return new TextProgressBar(activity);
    }

    /**
     * Lays the bar out at exactly 300×40 before drawing and returns the canvas, so callers can
     * read what was drawn last.
     */
    private static RecordingCanvas draw(TextProgressBar bar) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, WIDTH, HEIGHT);
        RecordingCanvas canvas = new RecordingCanvas();
        bar.draw(canvas);
        return canvas;
    }

    @Test
    public void drawsTheResourceLabelCentredInWhiteSansSerif17sp() {
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        // All three constructors must give the same defaults.
        List<TextProgressBar> bars = Arrays.asList(newBar(), new TextProgressBar(activity, attrs),
                new TextProgressBar(activity, attrs, android.R.attr.progressBarStyleHorizontal));
        // The expected size truncates the pixel value: at density 1.5 with font scale 1, 17sp is
        // 25.5 px, so the paint's size must be 25.
        float sp17 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                activity.getResources().getDisplayMetrics());
        for (TextProgressBar bar : bars) {
            RecordingCanvas canvas = draw(bar);
            assertEquals(activity.getString(R.string.launcher_guide_downloading), canvas.text);
            assertEquals(Color.WHITE, canvas.paint.getColor());
            assertEquals(Typeface.SANS_SERIF, canvas.paint.getTypeface());
            assertEquals((int) sp17, canvas.paint.getTextSize(), 0f);
            Rect bounds = new Rect();
            canvas.paint.getTextBounds(canvas.text, 0, canvas.text.length(), bounds);
            assertTrue("text has a width", bounds.width() > 0);
            // x is the text origin's left edge, so x plus the bounds' centreX must lie within 1 px
            // of 150. y is the baseline, and bounds above it are negative. With top -12 and bottom
            // 4, centerY is -4, so y must be about 24 for the middle to land at 20.
            assertEquals(WIDTH / 2f, canvas.x + bounds.centerX(), 1f);
            assertEquals(HEIGHT / 2f, canvas.y + bounds.centerY(), 1f);
        }
    }

    @Test
    public void setTextChangesTheDrawnLabel() {
        TextProgressBar bar = newBar();
        draw(bar);
        bar.setText("Installing");
        // The earlier draw clears the dirty flag, so isDirty here shows that setText itself asked
        // for a redraw.
        assertTrue("setText asks for a redraw", bar.isDirty());
        assertEquals("Installing", draw(bar).text);
    }

    @Test
    public void setTextColorChangesTheDrawnColour() {
        TextProgressBar bar = newBar();
        draw(bar);
        bar.setTextColor(Color.RED);
        // The same as for setText: the setter must mark the view dirty, and the next draw must use
        // the new colour.
        assertTrue("setTextColor asks for a redraw", bar.isDirty());
        assertEquals(Color.RED, draw(bar).paint.getColor());
    }
}
