/*
 * Re-blurs the stored preview thumbnail each time the seek bar moves and shows the result in the
 * preview view; touch start and stop are ignored.
 */
package com.jalvedex.instasquarenow;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.jalvedex.instasquarenow.filters.BlurEffect;

class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Blur blur;

    BlurSeekListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int intensity, boolean fromUser)
    {
        // A position of 0 is mapped to strength 1, so BlurEffect.blur never gets 0 from here;
        // position 5 blurs with 5.
        if (intensity == 0) {
            Bitmap newBitmap = BlurEffect.blur(blur, blur.thumbPreview, 1);
            blur.previewImage.setImageBitmap(newBitmap);
        } else {
            Bitmap newBitmap = BlurEffect.blur(blur, blur.thumbPreview, intensity);
            blur.previewImage.setImageBitmap(newBitmap);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
