/*
 * Maps a tapped list position to an id in Blur's femoIds, so the list shown must be built from
 * that array, in the same order.
 */
package com.jalvedex.instasquarenow;

import android.view.View;

import com.jalvedex.instasquarenow.adapters.ItemSelectListener;

/**
 * Same behaviour as the other pickers: adds the sticker, then hides the list.
 */
class FemoPickerListener implements ItemSelectListener {
    final Blur blur;

    FemoPickerListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onItemSelected(View childView, int position)
    {
        blur.addSticker(blur.femoIds[position]);
        blur.recyclerView.setVisibility(View.GONE);
    }
}
