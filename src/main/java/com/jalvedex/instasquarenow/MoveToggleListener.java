/*
 * Switches the Blur screen between move mode and normal view when the toggle changes.
 */
package com.jalvedex.instasquarenow;

import android.view.Gravity;
import android.view.View;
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
            // The main image is hidden while the toggle is on.
            blur.mainImage.setVisibility(View.GONE);
            // Centered hint shown each time move mode is switched on.
            Toast toast = Toast.makeText(blur.getApplicationContext(), "Move with your finger", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Turning the toggle off shows the main image again and refreshes both image views so
            // they redraw.
            blur.mainImage.setVisibility(View.VISIBLE);
            blur.mainImage.refresh();
            blur.previewImage.refresh();
        }
    }
}
