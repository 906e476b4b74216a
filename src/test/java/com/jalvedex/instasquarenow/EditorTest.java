/*
 * Drives the editor activity Blur end to end under Robolectric. Each test opens a photo through
 * EditorHarness and clicks tool buttons by id. It then compares the bitmaps on the main image and
 * the blurred preview with what Blur's own helpers produce: BlurEffect.blur, applyBorderPattern
 * and rotateBitmap. Loading, sharing in, the tool tabs, background, border, rotation, effects,
 * stickers, saving, sharing out and the back button are all covered. Toasts, dialogs, started
 * activities and media scans are read from Robolectric shadows.
 */
package com.jalvedex.instasquarenow;

import static com.jalvedex.instasquarenow.EditorHarness.click;
import static com.jalvedex.instasquarenow.EditorHarness.onScreen;
import static com.jalvedex.instasquarenow.EditorHarness.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.jalvedex.instasquarenow.Layview.Layer;
import com.jalvedex.instasquarenow.filters.BlurEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * TABS and SECTIONS are parallel arrays: the tab at index i opens the section at the same
     * index, and the tab test relies on that pairing.
     */
    private static final int[] TABS = {R.id.effects_b, R.id.rotate_b, R.id.border_b, R.id.background_b, R.id.sticker_b};
    private static final int[] SECTIONS = {R.id.effects_sec, R.id.rotate_sec, R.id.border_sec, R.id.background_sec, R.id.sticker_sec};
    /**
     * Every effect button; setOriginal is the only one expected to leave the picture equal to the
     * original.
     */
    private static final int[] EFFECTS = {R.id.setOriginal, R.id.fresh, R.id.hdr, R.id.bnw, R.id.bnw1, R.id.heyri,
            R.id.Zara, R.id.goldish, R.id.tujuh, R.id.hudson, R.id.aww};

    /** A 400 x 200 photo, red left and blue right, as the editor opens it on a 360 px screen. */
    private static Blur editor() throws Exception {
        return EditorHarness.openPhoto(EditorHarness.photo("photo.jpg", 400, 200, 0));
    }

    /**
     * The loose thresholds leave room for colour shifts from JPEG compression and scaling. reddish
     * and bluish are not opposites, so a mixed pixel fails both.
     */
    private static boolean reddish(int pixel) {
        return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
    }

    private static boolean bluish(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
    }

    @Test
    public void pickedPhotoIsShownUprightOnItsBlurredThumbnail() throws Exception {
        Uri photo = EditorHarness.photo("turned.jpg", 400, 200, ExifInterface.ORIENTATION_ROTATE_90);
        Uri row = EditorHarness.inGallery(photo);
        Blur blur = EditorHarness.openPhoto(row);
        // Half of 360 for the main image, a sixth for the thumbnail, both turned: the red left is on top.
        assertEquals(90, blur.originalBitmap.getWidth());
        assertEquals(180, blur.originalBitmap.getHeight());
        assertEquals(30, blur.thumbOriginal.getWidth());
        assertEquals(60, blur.thumbOriginal.getHeight());
        // x 45 is the middle column of the 90-wide picture, and rows 20 and 160 lie well inside
        // its top and bottom halves.
        assertTrue(reddish(blur.originalBitmap.getPixel(45, 20)));
        assertTrue(bluish(blur.originalBitmap.getPixel(45, 160)));
        assertSame(blur.originalBitmap, shown(blur.mainImage));
        // The preview is the thumbnail blurred at strength 25.
        assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbOriginal, 25)));
        assertEquals(View.GONE, blur.progressBar.getVisibility());

        // The banner must have asked for an ad, the interstitial must be loaded, and one screen
        // view named Blur must have gone to the app tracker. &cd and &t are the screen name and
        // hit type keys of the analytics measurement protocol.
        assertTrue(((AdView) blur.findViewById(R.id.adView)).request != null);
        assertTrue(blur.interstitialAd.isLoaded());
        Map<String, String> hit = ((MyApplication) blur.getApplication()).getTracker(TrackerType.APP_TRACKER).hits.get(0);
        assertEquals("Blur", hit.get("&cd"));
        assertEquals("screenview", hit.get("&t"));

        // A row whose file can't be read for its EXIF tag: the photo is still read, unturned
        EditorHarness.Gallery.path = "/storage/missing/turned.jpg";
        // The same gallery row is opened again; only the path it reports has changed.
        blur = EditorHarness.openPhoto(row);
        assertEquals(180, blur.originalBitmap.getWidth());
        assertEquals(60, blur.thumbOriginal.getWidth());
    }

    @Test
    public void sharedPhotoIsShownOrRefused() throws Exception {
        Uri photo = EditorHarness.photo("shared.jpg", 400, 200, 0);
        Blur blur = EditorHarness.open(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo));
        // Without an EXIF turn, the wide 400 x 200 photo fits 180 wide. A shared photo's preview
        // is blurred from thumbPreview, 90 wide, not from thumbOriginal.
        assertEquals(180, blur.originalBitmap.getWidth());
        assertSame(blur.originalBitmap, shown(blur.mainImage));
        assertEquals(90, blur.thumbPreview.getWidth());
        assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbPreview, 25)));
        // Once an effect is chosen, the preview is rebuilt from thumbEffect.
        click(blur, R.id.effects_b, R.id.hdr);
        assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbEffect, 25)));

        // A send with no stream is refused with a toast.
        EditorHarness.open(new Intent(Intent.ACTION_SEND).setType("image/png"));
        assertEquals("Error - Image is invalid", ShadowToast.getTextOfLatestToast());
        // An app that shares a name but no file path
        Robolectric.setupContentProvider(NamesOnly.class, "com.other.files");
        EditorHarness.open(new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.other.files/shared.jpg")));
        // Two toasts in all, so the valid jpeg share above showed none.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Error - Image is invalid", ShadowToast.getTextOfLatestToast());
    }

    /** Another app's files: each row has the file's name and no path. */
    public static class NamesOnly extends EditorHarness.Gallery {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only a DISPLAY_NAME column, so a path lookup on this row finds no file behind it.
            MatrixCursor rows = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            rows.addRow(new Object[]{uri.getLastPathSegment()});
            return rows;
        }
    }

    @Test
    public void toolTabsOpenOneSectionAtATimeAndResetTheZoom() throws Exception {
        Blur blur = editor();
        // Copied, because getImageMatrix returns the view's own matrix and the zoom below would
        // otherwise change the baseline too.
        Matrix fitted = new Matrix(blur.mainImage.getImageMatrix());
        for (int i = 0; i < TABS.length; i++) {
            click(blur, TABS[i]);
            for (int j = 0; j < TABS.length; j++) {
                // Each tab shows its own section and selects its own button, and every other
                // section is hidden and every other button unselected.
                assertEquals(i == j, blur.findViewById(SECTIONS[j]).getVisibility() == View.VISIBLE);
                assertEquals(i == j, blur.findViewById(TABS[j]).isSelected());
            }
        }
        // The sticker tab is still open from the loop, so this second click closes it.
        click(blur, R.id.sticker_b);
        assertEquals(View.GONE, blur.stickerSection.getVisibility());
        assertFalse(blur.stickerButton.isSelected());

        // The colour and pattern sub-sections replace the background list, and back returns to
        // that list.
        click(blur, R.id.background_b, R.id.color);
        assertEquals(View.VISIBLE, blur.colorSection.getVisibility());
        assertEquals(View.GONE, blur.backgroundSection.getVisibility());
        click(blur, R.id.back, R.id.pattern);
        assertEquals(View.VISIBLE, blur.patternSection.getVisibility());
        click(blur, R.id.back, R.id.blur);
        assertEquals(View.VISIBLE, blur.blurSeekBar.getVisibility());
        // Leaving the background tab hides the strength bar, even though the blur sub-section was
        // open.
        click(blur, R.id.sticker_b);
        assertEquals(View.GONE, blur.blurSeekBar.getVisibility());
        for (int category : new int[]{R.id.emo_sec, R.id.noti_sec, R.id.femo_sec}) {
            click(blur, category);
            assertEquals(View.VISIBLE, blur.recyclerView.getVisibility());
        }
        // The last category clicked decides which adapter the grid uses.
        assertSame(blur.femoAdapter, blur.recyclerView.getAdapter());

        // 180, 180 is the centre of the 360 px view. The drag and pinch move the zoom away from
        // the fitted matrix, and any tab click must restore it exactly.
        float[] middle = onScreen(blur.mainImage, 180, 180);
        EditorHarness.dragThenPinch(blur, middle[0], middle[1], 40, 0);
        assertNotEquals(fitted, blur.mainImage.getImageMatrix());
        click(blur, R.id.effects_b);
        assertEquals(fitted, blur.mainImage.getImageMatrix());
    }

    @Test
    public void blurStrengthReblursTheThumbnailWithZeroAsOne() throws Exception {
        Blur blur = editor();
        // The bar runs from 0 to 25, and each change reblurs thumbPreview at the new strength.
        // Progress 0 gives the same bitmap as strength 1.
        assertEquals(25, blur.blurSeekBar.getMax());
        blur.blurSeekBar.setProgress(10);
        assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbPreview, 10)));
        blur.blurSeekBar.setProgress(0);
        assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbPreview, 1)));
    }

    @Test
    public void moveSwitchLetsFingersMoveAndZoomTheBackground() throws Exception {
        Blur blur = editor();
        // The switch hides the main image so fingers reach the preview behind it, and it says so
        // with a toast.
        click(blur, R.id.background_b, R.id.blur, R.id.mySwitch);
        assertEquals(View.GONE, blur.mainImage.getVisibility());
        assertEquals("Move with your finger", ShadowToast.getTextOfLatestToast());

        float[] before = new float[9];
        blur.previewImage.getImageMatrix().getValues(before);
        float[] middle = onScreen(blur.previewImage, 180, 180);
        EditorHarness.dragThenPinch(blur, middle[0], middle[1], 30, 0);
        float[] after = new float[9];
        blur.previewImage.getImageMatrix().getValues(after);
        // The pinch doubles the preview's x scale; the 0.01 tolerance absorbs float rounding.
        assertEquals(2 * before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.01);

        // Turning the switch off shows the main image again.
        click(blur, R.id.mySwitch);
        assertEquals(View.VISIBLE, blur.mainImage.getVisibility());
    }

    @Test
    public void colourAndPatternButtonsSetTheBackgroundAndBlurClearsIt() throws Exception {
        Blur blur = editor();
        // In the colour section pattern_07 sets a plain colour background, not a bitmap.
        click(blur, R.id.background_b, R.id.color, R.id.pattern_07);
        assertEquals(Color.parseColor("#f9e2e9"), ((ColorDrawable) blur.mainImage.getBackground()).getColor());

        click(blur, R.id.back, R.id.pattern, R.id.pattern_15);
        // In the pattern section a button sets a bitmap tiled with REPEAT, and its pixels must
        // match the decoded drawable.
        BitmapDrawable tiles = (BitmapDrawable) blur.mainImage.getBackground();
        assertEquals(Shader.TileMode.REPEAT, tiles.getTileModeX());
        assertTrue(tiles.getBitmap().sameAs(BitmapFactory.decodeResource(blur.getResources(), R.drawable.background_pattern_5)));

        // Choosing blur again removes any colour or pattern, so the main image has no background
        // at all.
        click(blur, R.id.back, R.id.blur);
        assertNull(blur.mainImage.getBackground());
    }

    @Test
    public void borderFramesThePictureInsideTheSquareAndNoneGivesItBack() throws Exception {
        Blur blur = EditorHarness.openPhoto(EditorHarness.photo("square.jpg", 400, 400, 0));
        // border_09 adds 6 px on every side, so a 180 x 180 picture becomes 192 x 192. The corner
        // takes the first pixel of pattern_01, and the picture itself starts at (6, 6).
        click(blur, R.id.border_b, R.id.border_09);
        int border = BitmapFactory.decodeResource(blur.getResources(), R.drawable.pattern_01).getPixel(0, 0);
        Bitmap framed = shown(blur.mainImage);
        assertEquals(blur.originalBitmap.getWidth() + 12, framed.getWidth());
        assertEquals(blur.originalBitmap.getHeight() + 12, framed.getHeight());
        assertEquals(border, framed.getPixel(0, 0));
        assertEquals(blur.originalBitmap.getPixel(0, 0), framed.getPixel(6, 6));
        // The frame as it is captured for saving: the border on all four sides
        Bitmap captured = blur.captureView();
        // The midpoints of the four edges of the captured square must all carry the border colour,
        // so the frame is drawn on every side.
        int last = captured.getWidth() - 1;
        for (int[] edge : new int[][]{{last / 2, 0}, {0, last / 2}, {last, last / 2}, {last / 2, last}}) {
            assertEquals(border, captured.getPixel(edge[0], edge[1]));
        }
        blur.frame.destroyDrawingCache();

        // border_No gives back the very original bitmap, not a copy.
        click(blur, R.id.border_No);
        assertSame(blur.originalBitmap, shown(blur.mainImage));
    }

    @Test
    public void rotateTurnsTheFramedPictureAndStraightensIt() throws Exception {
        Blur blur = editor();
        // border_08 adds 2 px per side, the + 4 checked below. After one turn the bounding box is
        // taller than that, and its corners are transparent.
        click(blur, R.id.border_b, R.id.border_08, R.id.rotate_b, R.id.right10);
        Bitmap turned = shown(blur.mainImage);
        assertTrue(turned.getHeight() > blur.originalBitmap.getHeight() + 4);
        assertEquals(0, Color.alpha(turned.getPixel(0, 0)));

        // rooriginal straightens the picture but keeps the border, so the corner pixel is the
        // border colour again.
        click(blur, R.id.rooriginal);
        Bitmap straight = shown(blur.mainImage);
        assertEquals(blur.originalBitmap.getHeight() + 4, straight.getHeight());
        assertEquals(Color.parseColor("#0F7F7A"), straight.getPixel(0, 0));
    }

    @Test
    public void effectsChangePictureAndBackgroundKeepingBorderAngleAndStrength() throws Exception {
        Blur blur = editor();
        // Border, angle and strength are set first, and each effect must keep all three.
        click(blur, R.id.border_b, R.id.border_07, R.id.rotate_b, R.id.left10);
        blur.blurSeekBar.setProgress(5);
        for (int effect : EFFECTS) {
            click(blur, effect);
            for (int other : EFFECTS) {
                assertEquals(other == effect, blur.findViewById(other).isSelected());
            }
            // Only setOriginal leaves both the full picture and the thumbnail equal to the
            // originals.
            assertEquals(effect == R.id.setOriginal, blur.effectBitmap.sameAs(blur.originalBitmap));
            assertEquals(effect == R.id.setOriginal, blur.thumbEffect.sameAs(blur.thumbOriginal));
            // The main image is built effect first, then border, then rotation. The preview is the
            // effect thumbnail blurred at the kept strength 5.
            assertTrue(shown(blur.mainImage).sameAs(blur.rotateBitmap(blur.applyBorderPattern(blur.effectBitmap))));
            assertTrue(shown(blur.previewImage).sameAs(BlurEffect.blur(blur, blur.thumbEffect, 5)));
        }
        click(blur, R.id.bnw);
        // (10, 45) lies in the red left half, and black and white must leave red and blue equal
        // there.
        int grey = blur.effectBitmap.getPixel(10, 45);
        assertEquals(Color.red(grey), Color.blue(grey));
        // Heyri brightens before its last texture, which keeps a full channel full
        click(blur, R.id.heyri);
        // (160, 45) lies in the blue right half.
        assertEquals(255, Color.blue(blur.effectBitmap.getPixel(160, 45)));

        // A picture the size of heyri's texture
        Bitmap texture = BitmapFactory.decodeResource(blur.getResources(), R.drawable.aoo);
        blur = EditorHarness.openPhoto(EditorHarness.photo("texture.jpg", texture.getWidth(), texture.getHeight(), 0));
        click(blur, R.id.effects_b, R.id.heyri);
        // A picture that already has the texture's size keeps its width through the effect.
        assertEquals(texture.getWidth(), blur.effectBitmap.getWidth());
    }

    @Test
    public void stickerIsAddedFocusedMovedResizedAndDeleted() throws Exception {
        Blur blur = editor();
        // Grid position 4 is the fifth item of this category, drawn from noti_05, and picking it
        // closes the grid.
        click(blur, R.id.sticker_b, R.id.noti_sec);
        EditorHarness.display(blur);
        blur.recyclerView.findViewHolderForAdapterPosition(4).itemView.performClick();
        EditorHarness.display(blur);
        assertEquals(View.GONE, blur.recyclerView.getVisibility());
        Layer layer = (Layer) blur.stickers.get(0);
        RectF placed = layer.getContentRect();
        // The layer is drawn into its own bitmap so the pixel at the centre of its content rect
        // can be compared with the drawable.
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        Bitmap noti05 = BitmapFactory.decodeResource(blur.getResources(), R.drawable.noti_05);
        assertEquals(noti05.getPixel(32, 32), drawn.getPixel((int) placed.centerX(), (int) placed.centerY()));

        float[] centre = onScreen(layer, placed.centerX(), placed.centerY());
        // A 30 px drag then a pinch moves the centre right by 30 and doubles the width. The
        // sticker stays focused, which keeps the hide button shown, and the 0.5 tolerance allows
        // for sub-pixel rounding.
        EditorHarness.dragThenPinch(blur, centre[0], centre[1], 30, 0);
        assertEquals(View.VISIBLE, blur.hideButton.getVisibility());
        RectF moved = layer.getContentRect();
        assertEquals(placed.centerX() + 30, moved.centerX(), 0.5);
        assertEquals(2 * placed.width(), moved.width(), 0.5);

        // Hide drops the sticker's focus.
        click(blur, R.id.hide);
        assertFalse(layer.isFocusable());
        // mark is taken from the moved rect before the taps. The tap at the moved centre focuses
        // the sticker again, and then a press on its top-left corner deletes it: it leaves its
        // parent and the sticker list, and the hide button goes.
        float[] mark = onScreen(layer, moved.left, moved.top);
        blur.dispatchTouchEvent(EditorHarness.touch(android.view.MotionEvent.ACTION_DOWN, centre[0] + 30, centre[1]));
        blur.dispatchTouchEvent(EditorHarness.touch(android.view.MotionEvent.ACTION_UP, centre[0] + 30, centre[1]));
        blur.dispatchTouchEvent(EditorHarness.touch(android.view.MotionEvent.ACTION_DOWN, mark[0], mark[1]));
        assertNull(layer.getParent());
        assertTrue(blur.stickers.isEmpty());
        assertEquals(View.GONE, blur.hideButton.getVisibility());
    }

    @Test
    public void saveWritesTheSquareFrameThenConfirms() throws Exception {
        Blur blur = editor();
        click(blur, R.id.save);
        // Save writes one JPEG into InstaSquareNow on external storage and hands its path to the
        // media scanner. The file is named SquareNow_ followed by eight date digits, an underscore
        // and six time digits.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "InstaSquareNow").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("SquareNow_\\d{8}_\\d{6}\\.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getPath()));
        Bitmap frame = BitmapFactory.decodeFile(saved[0].getPath());
        // The file holds the 360 x 360 frame; x 90 and x 270 are the centres of the red and blue
        // halves.
        assertEquals(360, frame.getWidth());
        assertEquals(360, frame.getHeight());
        assertTrue(reddish(frame.getPixel(90, 180)));
        assertTrue(bluish(frame.getPixel(270, 180)));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals(blur.getString(R.string.dialog_message), shadowOf(dialog).getMessage().toString());
        // The positive button shows the interstitial once the main looper runs its posted work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, blur.interstitialAd.shown);

        // A file stands where the folder should be, so nothing can be written: a toast, no dialog, no scan
        File folder = saved[0].getParentFile();
        // Each step must succeed: the file and folder are deleted, then a plain file takes the
        // folder's name.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        click(blur, R.id.save);
        assertEquals("Error - Image is not saved", ShadowToast.getTextOfLatestToast());
        // The counts stay at the one dialog and the one scanned path from the first save.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, ShadowMediaScannerConnection.getSavedPaths().size());
    }

    private static Intent shared(Blur blur, int button) {
        click(blur, button);
        Intent chooser = shadowOf(blur).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("#InstaSquareNow", send.getStringExtra(Intent.EXTRA_TEXT));
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(blur.getExternalCacheDir(), "toShare.jpg"), file);
        assertEquals(360, BitmapFactory.decodeFile(file.getPath()).getWidth());
        return send;
    }

    @Test
    public void shareToInstagramSendsTheFrameToInstagramOnly() throws Exception {
        Blur blur = editor();
        // This share targets one app's package and shows the interstitial once.
        assertEquals("com.instagram.android", shared(blur, R.id.instagram).getPackage());
        assertEquals(1, blur.interstitialAd.shown);
    }

    @Test
    public void shareToAllSendsTheFrameToAnyApp() throws Exception {
        Blur blur = editor();
        // The general share sets no package and shows no interstitial.
        assertNull(shared(blur, R.id.share).getPackage());
        assertEquals(0, blur.interstitialAd.shown);
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        Blur blur = EditorHarness.open(new Intent());
        // A first press only toasts. After three seconds the next press counts as a first press
        // again, so it toasts and does not finish.
        blur.onBackPressed();
        assertEquals("Press Again To Exit.", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        blur.onBackPressed();
        assertFalse(blur.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());

        // This security manager turns System.exit into a SecurityException carrying the status, so
        // the exit can be caught. checkPermission is emptied so that installing and removing the
        // manager is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            // The third press falls within three seconds of the second, so the activity finishes
            // and exits with status 0.
            blur.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(blur.isFinishing());
    }

    @Test
    public void recreatedEditorAsksForTheBackButton() {
        // Passing a Bundle to setup starts the activity as if it were recreated from saved state.
        Blur blur = Robolectric.buildActivity(Blur.class, new Intent()).setup(new Bundle()).get();
        // Waits for the banner's ad request before reading the latest toast.
        EditorHarness.waitFor(() -> ((AdView) blur.findViewById(R.id.adView)).request != null);
        assertEquals("Next time, Please use back button to exit. Thank you, have a nice day", ShadowToast.getTextOfLatestToast());
    }
}
