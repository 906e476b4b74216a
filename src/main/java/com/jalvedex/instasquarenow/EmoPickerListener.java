/*
 * Maps a tapped list position to a drawable id in Blur's emoIds, so the list shown must be built
 * from that array, in the same order.
 */
package com.jalvedex.instasquarenow;

import android.view.View;

import com.jalvedex.instasquarenow.adapters.ItemSelectListener;

/**
 * Adds the sticker at the chosen position, then hides the picker list.
 */
class EmoPickerListener implements ItemSelectListener {
    final Blur blur;

    EmoPickerListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onItemSelected(View childView, int position)
    {
        blur.addSticker(blur.emoIds[position]);
        blur.recyclerView.setVisibility(View.GONE);
    }
}
