package com.jalvedex.instasquarenow;

import android.view.View;

import com.jalvedex.instasquarenow.adapters.ItemSelectListener;

/**
 * Same behaviour as FirstPickerListener: adds the sticker, then hides the list.
 */
class SecondPickerListener implements ItemSelectListener {
    final Blur blur;

    SecondPickerListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onItemSelected(View childView, int position)
    {
        blur.addSticker(blur.notiIds[position]);
        blur.recyclerView.setVisibility(8);
    }
}
