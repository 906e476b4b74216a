/*
 * Robolectric tests for the app's small call paths: trackers made once per type, screen width and
 * dp conversion, and both error dialog fragments. The two fragments share showsAndReportsCancel.
 * It checks that the dialog appears, that a cancel reaches the listener with the dialog itself,
 * and that a null listener hears nothing.
 */
package com.jalvedex.instasquarenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.SupportErrorDialogFragment;
import com.jalvedex.instasquarenow.screen.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {

    @Test
    public void oneTrackerPerTypeMadeOnFirstRequest() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Each TrackerType has its own tracking id, and asking again for the same type returns the
        // same instance.
        Tracker appTracker = app.getTracker(TrackerType.APP_TRACKER);
        assertEquals("UA-00000000-0", appTracker.trackingId);
        assertTrue(appTracker.advertisingIdCollection);
        assertEquals("UA-00000000-1", app.getTracker(TrackerType.GLOBAL_TRACKER).trackingId);
        assertEquals("UA-00000000-2", app.getTracker(TrackerType.ECOMMERCE_TRACKER).trackingId);
        assertSame(appTracker, app.getTracker(TrackerType.APP_TRACKER));
        assertNotSame(app.getTracker(TrackerType.GLOBAL_TRACKER), app.getTracker(TrackerType.ECOMMERCE_TRACKER));
    }

    @Test
    public void screenWidthIsCachedAndDpRoundToPixels() {
        // Without an activity the width is -1 and dpToPx gives 0.
        assertEquals(-1, DisplayUtil.getScreenWidth(null));
        assertEquals(0, DisplayUtil.dpToPx(null, 3));
        assertEquals(360, DisplayUtil.getScreenWidth(Robolectric.buildActivity(Activity.class).setup().get()));
        // The qualifiers change to a 400 dp hdpi screen, yet the width stays 360, as the first
        // value is kept; dpToPx uses the new density: 3 dp times 1.5 is 4.5, rounded to 5.
        RuntimeEnvironment.setQualifiers("w400dp-hdpi");
        Activity wider = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(360, DisplayUtil.getScreenWidth(wider));
        assertEquals(5, DisplayUtil.dpToPx(wider, 3));
    }

    @Test
    public void dialogFragmentShowsTheDialogAndReportsCancel() {
        // newInstance rejects a null dialog with a NullPointerException carrying this message.
        assertEquals("Cannot display null dialog", assertThrows(NullPointerException.class, () -> ErrorDialogFragment.newInstance(null, null)).getMessage());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        showsAndReportsCancel(host, (dialog, listener) -> ErrorDialogFragment.newInstance(dialog, listener).show(host.getFragmentManager(), "dialog"));
    }

    @Test
    public void supportDialogFragmentShowsTheDialogAndReportsCancel() {
        assertEquals("Cannot display null dialog", assertThrows(NullPointerException.class, () -> SupportErrorDialogFragment.newInstance(null, null)).getMessage());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        showsAndReportsCancel(host, (dialog, listener) -> SupportErrorDialogFragment.newInstance(dialog, listener).show(host.getSupportFragmentManager(), "dialog"));
    }

    private static void showsAndReportsCancel(Activity host, BiConsumer<Dialog, DialogInterface.OnCancelListener> show) {
        List<DialogInterface> cancelled = new ArrayList<>();
        Dialog dialog = new AlertDialog.Builder(host).setMessage("reported").create();
        // The listener records every dialog it is told was cancelled.
        show.accept(dialog, cancelled::add);
        // Runs the pending fragment transaction, so the dialog is actually shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Cancelling goes through the fragment's onCancel, since the dialog's own listener was
        // cleared.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(dialog), cancelled);

        Dialog ignored = new AlertDialog.Builder(host).setMessage("ignored").create();
        // Second round with no listener: the dialog still closes, but the list keeps its one
        // entry.
        show.accept(ignored, null);
        shadowOf(Looper.getMainLooper()).idle();
        ignored.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ignored.isShowing());
        assertEquals(1, cancelled.size());
    }
}
