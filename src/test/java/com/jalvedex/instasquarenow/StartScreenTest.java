/*
 * Tests MainActivity, the start screen: its fonts and texts, the photo pick that opens Blur, and
 * the rate button's fallback from market link to web page to toast. Each test starts the screen
 * through EditorHarness.startScreen. Pick results are fed straight to onActivityResult, and
 * Robolectric's package manager shadow decides which links can be opened.
 */
package com.jalvedex.instasquarenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import io.fabric.sdk.android.Fabric;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * Two links to the same store listing: the market scheme is tried first, and the web page is
     * the fallback.
     */
    private static final String MARKET = "market://details?id=com.example.instasquarenow";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.example.instasquarenow";

    @Test
    public void startShowsTitleButtonsAndVersionInTheAppFont() {
        // Cleared first so the check below proves that starting the screen sets Fabric.kit.
        Fabric.kit = null;
        MainActivity main = EditorHarness.startScreen();
        assertNotNull(Fabric.kit);
        Typeface titleFont = ((TextView) main.findViewById(R.id.textView)).getTypeface();
        // The title uses a custom face, and the button shares the very same Typeface object.
        assertNotSame(Typeface.DEFAULT, titleFont);
        assertSame(titleFont, ((TextView) main.findViewById(R.id.button)).getTypeface());
        assertEquals("Version 0.7", ((TextView) main.findViewById(R.id.textView2)).getText().toString());
        assertEquals("Rate the app", ((TextView) main.findViewById(R.id.rate)).getText().toString());
    }

    @Test
    public void pickedPhotoOpensTheEditor() throws Exception {
        Uri photo = EditorHarness.photo("pick.jpg", 40, 30, 0);
        MainActivity main = EditorHarness.startScreen();
        Intent editor = EditorHarness.pick(main, photo);
        assertEquals(Blur.class.getName(), editor.getComponent().getClassName());
        // The picked URI reaches the editor unchanged under the imagePath extra.
        assertEquals(photo, editor.getParcelableExtra("imagePath"));
    }

    @Test
    public void pickOpensNothingWithoutAPickedPhoto() throws Exception {
        MainActivity main = EditorHarness.startScreen();
        main.findViewById(R.id.button).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The pick intent asks for images from external storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Intent result = new Intent().setData(EditorHarness.photo("none.jpg", 4, 4, 0));
        // A cancelled result, an OK result with no data and an OK result for request code 2 must
        // all be ignored, and none of them opens the editor.
        main.onActivityResult(1, Activity.RESULT_CANCELED, result);
        main.onActivityResult(1, Activity.RESULT_OK, null);
        main.onActivityResult(2, Activity.RESULT_OK, result);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensTheMarketThenTheWebPageThenToasts() {
        // With activity checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the rate button has to fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MainActivity main = EditorHarness.startScreen();

        // Nothing handles either link yet, so only the toast is left.
        main.findViewById(R.id.rate).performClick();
        assertEquals("Could not open Android market, please install the market app.", ShadowToast.getTextOfLatestToast());

        handle(WEB);
        // With only the web link handled, the market attempt fails and the web page opens.
        main.findViewById(R.id.rate).performClick();
        assertEquals(WEB, shadowOf(main).getNextStartedActivity().getDataString());

        handle(MARKET);
        // Once the market link is handled too, it is tried first and opens.
        main.findViewById(R.id.rate).performClick();
        assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Registers a store activity as the handler of a VIEW intent for exactly this link.
     */
    private static void handle(String link) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), store);
    }
}
