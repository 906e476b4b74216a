/*
 * Loads a thumbnail from a URI off the UI thread for the Blur screen. onPreExecute shows the
 * progress bar, doInBackground calls blur.loadThumbnail and returns blur.thumbBitmap, and
 * onPostExecute shows a blurred copy while storing the unblurred thumbnail as both thumbOriginal
 * and thumbPreview, the base for later blur passes.
 */
package com.jalvedex.instasquarenow;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import com.jalvedex.instasquarenow.Layview.TouchImageView;
import com.jalvedex.instasquarenow.filters.BlurEffect;

import java.lang.ref.WeakReference;

class BlurImageTask extends AsyncTask<Uri, Integer, Bitmap>
{
    /**
     * Held weakly so a pending task does not keep the view alive; it may be cleared before the
     * result arrives.
     */
    private final WeakReference<TouchImageView> imageViewRef;
    final Blur blur;

    public BlurImageTask(Blur blur, TouchImageView imageView)
    {
        this.blur = blur;
        imageViewRef = new WeakReference(imageView);
    }

    protected Bitmap decodeBlurredImage(Uri... paths)
    {
        blur.loadThumbnail(paths[0]);
        return blur.thumbBitmap;
    }

    protected void showImage(Bitmap image)
    {
        if (image != null)
        {
            TouchImageView imageView = imageViewRef.get();
            if (imageView != null)
            {
                // The view shows a blurred copy; the unblurred bitmap is kept below
                imageView.setImageBitmapI(BlurEffect.blur(blur, image, 25));
            }
        }

        blur.thumbOriginal = image;
        blur.thumbPreview = image;
        blur.progressBar.setVisibility(ProgressBar.GONE);
    }
	
	@Override
    protected Bitmap doInBackground(Uri... params)
	{
        return decodeBlurredImage(params);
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
