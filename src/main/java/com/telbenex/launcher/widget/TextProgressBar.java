/*
 * Draws one line of text centered over the ProgressBar's normal rendering. Each constructor calls
 * init, which loads the default string and builds a white anti-aliased paint; setText and
 * setTextColor change what onDraw paints and call invalidate to redraw.
 */
package com.telbenex.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.telbenex.launcher.theme.base.R;

public class TextProgressBar extends ProgressBar {

    /**
     * Size in scale-independent pixels, shared by every instance and converted once per view in
     * init.
     */
    private static int textSizeSp = 17;

    private Paint paint;

    private String text;

    public TextProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TextProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextProgressBar(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // For example, 17sp at a scaled density of 2.0 gives 34px.
        int textSizePx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());

        text = getResources().getString(R.string.launcher_guide_downloading);

        // Create the text paint
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSizePx);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setARGB(255, 255, 255, 255);
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Draw the text centered over the progress bar
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);

        // Subtracting the bounds' center puts the text's visual center, not its baseline origin,
        // at the view's center.
        int x = (getWidth() / 2) - rect.centerX();
        int y = (getHeight() / 2) - rect.centerY();
        canvas.drawText(text, x, y, paint);
    }

    /**
     * This takes the same monitor as onDraw, so the text cannot change during a draw.
     */
    public synchronized void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * @param color the color of the text to set
     */
    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

}
