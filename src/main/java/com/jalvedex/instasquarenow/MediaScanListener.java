/*
 * Scan callback handed to MediaScannerConnection; it only writes the scanned path and its content
 * Uri to the log.
 */
package com.jalvedex.instasquarenow;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs the file that the media scanner has added after a save.
 */
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final Blur blur;

    MediaScanListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        Log.i("ExternalStorage", "Scanned " + path + " -> uri=" + uri);
    }
}
