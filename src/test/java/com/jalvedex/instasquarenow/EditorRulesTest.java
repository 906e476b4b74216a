/*
 * Checks four editor rules through the EditorHarness helpers: when a tap may focus a sticker, that
 * 36 rotation taps in either direction bring back the exact original picture, that a photo scaled
 * to a fractional width keeps an opaque last column, and which URIs resolve to a file path. Each
 * test opens its own photo through the harness, so no state passes between tests.
 */
package com.jalvedex.instasquarenow;

import static com.jalvedex.instasquarenow.EditorHarness.click;
import static com.jalvedex.instasquarenow.EditorHarness.onScreen;
import static com.jalvedex.instasquarenow.EditorHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.jalvedex.instasquarenow.Layview.Layer;
import com.jalvedex.instasquarenow.screen.BitmapLoader;
import com.jalvedex.instasquarenow.screen.UriPathResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorRulesTest {

    /**
     * Opens the emoji category and taps the grid item at position.
     * findViewHolderForAdapterPosition gives null for an item that is not laid out, so the
     * activity is displayed first. It is displayed again afterwards so the new sticker has a place
     * on screen.
     */
    private static void addSticker(Blur blur, int position) {
        click(blur, R.id.emo_sec);
        EditorHarness.display(blur);
        blur.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        EditorHarness.display(blur);
    }

    @Test
    public void stickerTapFocusesOnlyWhileTheGridIsHiddenAndTheLastAddedWins() throws Exception {
        Blur blur = EditorHarness.openPhoto(EditorHarness.photo("photo.jpg", 40, 40, 0));
        click(blur, R.id.sticker_b);
        addSticker(blur, 0);
        addSticker(blur, 1);
        // Both stickers land at the same spot, so the centre of the last one added also lies over
        // the first; the taps below show which one a tap picks.
        Layer first = (Layer) blur.stickers.get(0);
        Layer second = (Layer) blur.stickers.get(1);
        RectF both = second.getContentRect();
        float[] centre = onScreen(second, both.centerX(), both.centerY());

        // With the emoji grid open, a tap at that centre must leave both stickers unfocused and
        // the hide button gone.
        click(blur, R.id.emo_sec);
        blur.dispatchTouchEvent(EditorHarness.touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]));
        assertFalse(first.isFocusable() || second.isFocusable());
        assertEquals(View.GONE, blur.hideButton.getVisibility());

        // Tapping the already open sticker tab closes it, so the grid is no longer in the way of
        // the tap.
        click(blur, R.id.sticker_b);
        EditorHarness.display(blur);
        blur.dispatchTouchEvent(EditorHarness.touch(MotionEvent.ACTION_DOWN, centre[0], centre[1]));
        assertTrue(second.isFocusable());
        assertFalse(first.isFocusable());
        assertEquals(View.VISIBLE, blur.hideButton.getVisibility());
    }

    @Test
    public void rotationComesBackStraightAfter36TapsEitherWay() throws Exception {
        Blur blur = EditorHarness.openPhoto(EditorHarness.photo("photo.jpg", 40, 40, 0));
        click(blur, R.id.rotate_b);
        // Each direction gets its own 36 taps, and the second loop starts from the straight
        // picture the first one left. assertSame demands the very original bitmap back, not an
        // equal copy.
        for (int turn : new int[]{R.id.right10, R.id.left10}) {
            for (int tap = 0; tap < 36; tap++) {
                click(blur, turn);
            }
            assertSame(blur.originalBitmap, shown(blur.mainImage));
        }
    }

    @Test
    public void photoFittedToAFractionalWidthKeepsItsColourToTheLastColumn() throws Exception {
        Uri photo = EditorHarness.photo("tall.jpg", 500, 800, 0);
        // 308 / 800 of 500 is 192.5 pixels wide.
        Bitmap fitted = BitmapLoader.decodeBitmap(photo.getPath(), 308, 308, 0);
        assertEquals(308, fitted.getHeight());
        // Row 154 is the middle of the 308 rows. The last column, at index width - 1, is where a
        // partly covered pixel column would show as transparent or mixed, so it must be fully
        // opaque and blue.
        int last = fitted.getPixel(fitted.getWidth() - 1, 154);
        assertEquals(0xff, Color.alpha(last));
        assertTrue(Color.blue(last) > 200 && Color.red(last) < 60);
    }

    @Test
    public void uriWithoutAFileBehindItGivesNoPath() {
        // A content URI that no provider answers gives null, while a file URI gives its path
        // unchanged.
        assertNull(UriPathResolver.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://media/external/images/media/7")));
        assertEquals("/sdcard/a.jpg", UriPathResolver.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.jpg")));
    }
}
