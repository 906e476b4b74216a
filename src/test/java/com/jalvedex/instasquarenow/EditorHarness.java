/*
 * Drives the app end to end under Robolectric. photo writes a half-red, half-blue JPEG with an
 * EXIF orientation, and inGallery registers Gallery as the media store so that a MediaStore Uri
 * resolves to that file. pick plays the gallery's reply on the start screen and returns the
 * editor's intent, while open and openPhoto start the editor and wait for its ad request and
 * bitmaps. display, touch, dragThenPinch and onScreen let tests draw frames and send gestures at
 * screen positions, and waitFor pumps the main looper while other threads work.
 */
package com.jalvedex.instasquarenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;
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
            // The orientation tag is set after compressing, through ExifInterface on the written
            // file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return Uri.fromFile(file);
    }

    /** The gallery's Uri of a photo file: the MediaStore row that the gallery app answers with. */
    static Uri inGallery(Uri photo) {
        // Statics, because Robolectric builds the provider itself; they must be set before it
        // answers.
        Gallery.file = new File(photo.getPath());
        Gallery.path = photo.getPath();
        // Registered under MediaStore's authority, so MediaStore Uris in the app reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Gallery ignores the row id and answers every query with its one row.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
    }

    /** Plays the media store: one row, with path as its file path, and the content of file. */
    public static class Gallery extends ContentProvider {
        static File file;
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only the DATA column, the one UriPathResolver reads at index 0.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{path});
            return rows;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same file read-only for any Uri, for callers that read the content instead
            // of the path.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes are not supported: inserts give null, and deletes and updates change nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    static MainActivity startScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Picks the photo on the start screen and gives back the intent that opens the editor. */
    static Intent pick(MainActivity main, Uri photo) {
        main.findViewById(R.id.button).performClick();
        // The button must start a pick for result with request code 1.
        ShadowActivity.IntentForResult pickIntent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pickIntent.intent.getAction());
        assertEquals(1, pickIntent.requestCode);
        // Plays the gallery's reply, with the photo's Uri as the data.
        shadowOf(main).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(photo));
        // The start screen's answer to the result is expected to be the editor's intent.
        return shadowOf(main).getNextStartedActivity();
    }

    static Blur open(Intent intent) {
        Blur blur = Robolectric.buildActivity(Blur.class, intent).setup().get();
        // Ready once the AdView's request field is set.
        waitFor(() -> ((AdView) blur.findViewById(R.id.adView)).request != null);
        return blur;
    }

    static Blur openPhoto(Uri photo) {
        Blur blur = open(pick(startScreen(), photo));
        // The editor fills both bitmaps later, so their presence marks the photo as loaded.
        waitFor(() -> blur.originalBitmap != null && blur.thumbOriginal != null);
        return blur;
    }

    /** Taps these views one after the other. */
    static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds anything but a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Draws the screen twice, a second apart, as a display would, so view animations end. */
    static void display(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The decor view must be laid out, as a bitmap cannot be made with zero width or height.
        Canvas screen = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 2; frame++) {
            // Advances the main looper's clock by a second and runs what fell due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The frame's time, which a display sets before it draws
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            decor.draw(screen);
        }
    }

    /** A touch event with one pointer for each x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // An odd trailing value has no pair and is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** A one-finger drag from (x, y) by (dx, dy), then a two-finger pinch there that doubles. */
    static void dragThenPinch(Activity screen, float x, float y, float dx, float dy) {
        // Puts pointer index 1 into the action, so POINTER_DOWN and POINTER_UP name the second
        // finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx, y + dy));
        // The second finger lands 20 pixels right of the first, so Fingers records a spacing of
        // 20.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, x + dx, y + dy, x + dx + 20, y + dy));
        // Each finger moves 10 pixels outward, giving a spacing of 40 against 20, a scale of 2
        // about the same middle.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x + dx - 10, y + dy, x + dx + 30, y + dy));
        // Index 1 lifts, so Fingers keeps index 0 as the anchor.
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, x + dx - 10, y + dy, x + dx + 30, y + dy));
        screen.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x + dx - 10, y + dy));
    }

    /** Where a point of a view is on the screen. */
    static float[] onScreen(View view, float x, float y) {
        int[] origin = new int[2];
        // Window coordinates, the ones Activity.dispatchTouchEvent takes.
        view.getLocationInWindow(origin);
        return new float[]{origin[0] + x, origin[1] + y};
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) {
        // At most 1000 rounds of 10 ms, about ten seconds, before the final check fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping gives other threads time, and idling runs what they posted to the main
                // thread.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
