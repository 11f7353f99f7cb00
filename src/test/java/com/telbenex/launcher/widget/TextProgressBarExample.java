/*
 * Builds a TextProgressBar in a Robolectric Activity with native graphics, lays it out at 480×60
 * pixels and draws it over a dark grey background. It then saves the bitmap as a PNG and prints
 * the label and the file's absolute path.
 */
package com.telbenex.launcher.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.telbenex.launcher.theme.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Plays the host app's part: puts a bar in an Activity, sets its progress, label and colour from
 * -Dprogress, -Dlabel and -Dcolor (without -Dlabel the bar keeps its own label), draws it and
 * writes target/example/text-progress-bar.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextProgressBarExample {

    @Test
    public void drawToPng() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The platform's horizontal progress-bar style attribute is passed as the default style.
        TextProgressBar bar = new TextProgressBar(activity, Robolectric.buildAttributeSet().build(),
                android.R.attr.progressBarStyleHorizontal);
        // Progress defaults to 40; a value that is not a number throws NumberFormatException.
        bar.setProgress(Integer.parseInt(System.getProperty("progress", "40")));
        String label = System.getProperty("label");
        if (label != null) {
            bar.setText(label);
        } else {
            // This reads the resource that TextProgressBarTest expects as the default label, for
            // the printout only; the bar is left unchanged.
            label = activity.getResources().getString(R.string.launcher_guide_downloading);
        }
        // Defaults to white; a colour string that parseColor cannot read throws
        // IllegalArgumentException.
        bar.setTextColor(Color.parseColor(System.getProperty("color", "#FFFFFF")));

        int width = 480;
        int height = 60;
        // The exact measure specs and the layout give the bar its size; without them draw would
        // work on zero bounds.
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The dark fill keeps the default white text visible in the saved image.
        canvas.drawColor(Color.DKGRAY);
        bar.draw(canvas);

        File png = new File("target/example/text-progress-bar.png");
        // Creates target/example, relative to the working directory, when it is missing.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("label: " + label);
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
