/*
 * Maps a tapped list position to an id in Blur's notiIds, so the list shown must be built from
 * that array, in the same order.
 */
package com.jalvedex.instasquarenow;

import android.view.View;

import com.jalvedex.instasquarenow.adapters.ItemSelectListener;

/**
 * Same behaviour as EmoPickerListener: adds the sticker, then hides the list.
 */
class NotiPickerListener implements ItemSelectListener {
    final Blur blur;

    NotiPickerListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onItemSelected(View childView, int position)
    {
        blur.addSticker(blur.notiIds[position]);
        blur.recyclerView.setVisibility(View.GONE);
    }
}
