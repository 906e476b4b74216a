/*
 * Callback for a Layer that has just taken itself out of its parent.
 */
package com.jalvedex.instasquarenow.Layview;

/**
 * Told when a sticker layer removes itself through its delete mark.
 */
public interface LayerRemoveListener {
    void onLayerRemoved(Layer layer);
}
