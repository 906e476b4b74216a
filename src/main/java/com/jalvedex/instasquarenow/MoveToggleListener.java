package com.jalvedex.instasquarenow;

import android.widget.CompoundButton;
import android.widget.Toast;

class MoveToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Blur blur;

    MoveToggleListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked) {
            // 8 is View.GONE and 0 is View.VISIBLE, so the main image is hidden while the toggle
            // is on.
            blur.mainImage.setVisibility(8);
            Toast toast = Toast.makeText(blur.getApplicationContext(), "Move with your finger", Toast.LENGTH_SHORT);
            // 17 is Gravity.CENTER.
            toast.setGravity(17, 0, 0);
            toast.show();
        } else {
            blur.mainImage.setVisibility(0);
            // After the main image is shown again, both images are redrawn.
            blur.mainImage.refresh();
            blur.previewImage.refresh();
        }
    }
}
