/*
 * Blurs by running a horizontal and then a vertical box blur three times over an int pixel array.
 * The work passes between two arrays, so the final result lands back in pixels before a new bitmap
 * is made from it.
 */
package com.jalvedex.instasquarenow.filters;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap on its pixels in Java. The input is left as it is.
 */
public class BlurEffect {

    /** Gives a blurred copy; radius is the seek bar's strength, 1 to 25. */
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        // Three box blurs in a row come close to a Gaussian one.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            // Rows go from pixels to buffer, then columns go from buffer back to pixels, with
            // width and height and the two steps swapped.
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /**
     * Averages every pixel of each line over the 2 * radius + 1 pixels around it, the edge pixels
     * repeated past the ends. step is the distance between a line's pixels, lineStep between lines.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int radius, int step, int lineStep) {
        int window = 2 * radius + 1;
        int[] sums = new int[4];
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            java.util.Arrays.fill(sums, 0);
            for (int i = -radius; i <= radius; i++) {
                // Seeds the window sum for pixel 0; indices before the start clamp to pixel 0, so
                // radius 2 counts pixel 0 three times.
                add(sums, src[start + Math.max(0, Math.min(length - 1, i)) * step], 1);
            }
            for (int i = 0; i < length; i++) {
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    // Each of the four 8-bit channels, alpha included, is averaged separately and
                    // put back in its place.
                    pixel |= (sums[c] / window) << (c * 8);
                }
                dst[start + i * step] = pixel;
                // Slides the window one step: for radius 2 at i = 5 the sum drops pixel 3 and adds
                // pixel 8, ready for i = 6.
                add(sums, src[start + Math.max(0, i - radius) * step], -1);
                add(sums, src[start + Math.min(length - 1, i + radius + 1) * step], 1);
            }
        }
    }

    private static void add(int[] sums, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * ((pixel >>> (c * 8)) & 0xff);
        }
    }
}
