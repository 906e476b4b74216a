/*
 * Launches the activity the package manager names as the launcher entry, runs it through setup and
 * saves a PNG of its window's decor view. snapshot sizes the bitmap to the view's current width
 * and height, so the view must already be laid out; a zero size makes createBitmap throw.
 */
package com.jalvedex.instasquarenow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * Starts the app as its launcher would, under Robolectric, and writes the start screen to
 * target/start-screen.png. Run by the README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent's component names the class, and asSubclass fails at once if that
        // class is not an Activity.
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launcher).setup().get();
        snapshot(activity.getWindow().getDecorView(), "target/start-screen.png");
    }

    static void snapshot(View view, String file) throws Exception {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored; try-with-resources closes the
            // file even if compress fails.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
