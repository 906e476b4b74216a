/*
 * Keeps the Blur screen's sticker list in step with removed layers and hides the hide button after
 * any removal.
 */
package com.jalvedex.instasquarenow;

import android.view.View;

import com.jalvedex.instasquarenow.Layview.Layer;
import android.view.View;

import com.jalvedex.instasquarenow.Layview.LayerRemoveListener;

class LayerRemovedListener implements LayerRemoveListener {
    final Blur blur;

    LayerRemovedListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onLayerRemoved(Layer layerRemoved)
    {
        // Layers not in the list are ignored, but the button is still hidden.
        if (blur.stickers.contains(layerRemoved)) {
            blur.stickers.remove(layerRemoved);
        }
        blur.hideButton.setVisibility(View.GONE);
    }
}
