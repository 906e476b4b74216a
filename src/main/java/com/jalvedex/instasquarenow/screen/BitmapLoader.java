/*
 * Decodes in two passes. A bounds-only decode feeds sampleSize, and a sampled decode follows.
 * fitAndTurn then scales the result down to the asked size and applies the rotation, so the size
 * limit applies to the picture before it is turned.
 */
package com.jalvedex.instasquarenow.screen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileDescriptor;

/**
 * Decodes a picture no larger than the size asked for, keeping its aspect ratio, and turns it
 * upright by its EXIF orientation.
 */
public class BitmapLoader {

    public static Bitmap decodeBitmap(String path, int width, int height, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds only: fills outWidth and outHeight without decoding pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return fitAndTurn(BitmapFactory.decodeFile(path, options), width, height, orientation);
    }

    public static Bitmap decodeBitmap(FileDescriptor fileDescriptor, int width, int height, int orientation) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return fitAndTurn(BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options), width, height, orientation);
    }

    /** The largest power of two that still decodes at least the size asked for. */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        // Example: a 4000 by 3000 file asked at 1000 by 1000 gets 2, since halving again gives 750
        // rows, under 1000.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    private static Bitmap fitAndTurn(Bitmap bitmap, int width, int height, int orientation) {
        if (bitmap == null) {
            // A failed decode gives null rather than an exception.
            return null;
        }
        // Never enlarges: 2000 by 1500 asked at 1000 by 1000 scales by 0.5 to 1000 by 750.
        float scale = Math.min(1f, Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight()));
        // Scaled to whole pixels first, so that no edge column or row is left half covered.
        bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // Only these three rotations are applied; any other orientation value leaves the picture
        // as decoded.
        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
