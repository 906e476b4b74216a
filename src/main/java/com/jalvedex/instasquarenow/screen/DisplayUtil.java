package com.jalvedex.instasquarenow.screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Utilities for getting or manipulating information related to the device's
 * display.
 */
public class DisplayUtil {

	/** cached screen width, in pixels. */
	private static int screenWidth = 0;

	/** cached screen height, in pixels. */
	private static int screenHeight = 0;

	/**
	 * Returns the width of the device's display, in pixels.
	 *
	 * @param context An Android context, used to query the WindowManager
	 * 
	 * @return The width of the display, in pixels, or -1 if the context
	 * is null.
	 */
	public static int getScreenWidth(Context context)
	{
		if (context == null) {
			return -1;
		}

		// Zero means not loaded yet. The first loaded width is kept for the process, so later
		// rotations are not picked up.
		if (screenWidth == 0) {
			loadScreenMetrics(context);
		}

		return screenWidth;
	}

	
	/**
	 * Converts a device-independent pixel measurement into its
	 * physical pixel equivalent.
	 */
	public static int dpToPx(Context context, float dp)
	{
		if (context == null) {
			return 0;
		}

		final float scale = context.getResources().getDisplayMetrics().density;
		// Rounds to nearest for positive values: density 1.5 and 3 dp give 5 px.
		return (int)(scale*dp + 0.5f);
	}

	// Utility methods
	private static void loadScreenMetrics(Context context)
	{
		// The context must be an Activity; any other Context fails the cast.
		DisplayMetrics display = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(display);
		screenWidth = display.widthPixels;
		screenHeight = display.heightPixels;
	}
}
