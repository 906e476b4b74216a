/*
 * Decodes the full-size image from a URI off the UI thread for the Blur screen. onPreExecute shows
 * the progress bar, doInBackground calls blur.loadMainImage and returns blur.fullBitmap, and
 * onPostExecute shows the bitmap unchanged in the view and stores it as originalBitmap.
 */
package com.jalvedex.instasquarenow;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.jalvedex.instasquarenow.Layview.TouchImageView;

import java.lang.ref.WeakReference;

class DecodeImageTask extends AsyncTask<Uri, Integer, Bitmap>
{
    private final WeakReference<TouchImageView> imageViewRef;
    final Blur blur;

    public DecodeImageTask(Blur blur, TouchImageView imageView)
    {
        this.blur = blur;
        imageViewRef = new WeakReference(imageView);
    }

    protected Bitmap decodeImage(Uri... paths)
    {
        blur.loadMainImage(paths[0]);
        return blur.fullBitmap;
    }

    protected void showImage(Bitmap image)
    {
        if (image != null)
        {
            TouchImageView imageView = imageViewRef.get();
            if (imageView != null)
            {
                imageView.setImageBitmapI(image);
            }
        }

        // Stored even when null or when the view is gone, so originalBitmap reflects this task's
        // result either way.
        blur.originalBitmap = image;
        blur.progressBar.setVisibility(ProgressBar.GONE);
    }
	
	@Override
    protected Bitmap doInBackground(Uri... params)
	{
        return decodeImage(params);
    }

    @Override
    protected void onPostExecute(Bitmap image)
    {
        showImage(image);
    }

    @Override
    protected void onPreExecute()
    {
        blur.progressBar.setVisibility(ProgressBar.VISIBLE);
    }
}
