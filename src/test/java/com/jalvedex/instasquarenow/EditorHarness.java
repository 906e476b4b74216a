package com.jalvedex.instasquarenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Makes photos and opens the editor the way a user does: pick on the start screen, the gallery
 * (played here) answers with the photo's Uri.
 */
class EditorHarness {

    /** A JPEG, red on its left half and blue on its right, with that EXIF orientation. */
    static Uri photo(String name, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        canvas.drawRect(width / 2f, 0, width, height, blue);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    static MainActivity startScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the photo on the start screen and gives back the intent that opens the editor. */
    static Intent pick(MainActivity main, Uri photo) {
        main.findViewById(R.id.button).performClick();
        Intent pickIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(photo));
        return shadowOf(main).getNextStartedActivity();
    }

    static Blur open(Intent intent) {
        Blur blur = Robolectric.buildActivity(Blur.class, intent).setup().get();
        waitFor(() -> ((AdView) blur.findViewById(R.id.adView)).request != null);
        return blur;
    }

    static Blur openPhoto(Uri photo) {
        Blur blur = open(pick(startScreen(), photo));
        waitFor(() -> blur.originalBitmap != null && blur.thumbOriginal != null);
        return blur;
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
