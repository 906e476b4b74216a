/*
 * Callback for a tapped list cell, given its view and position.
 */
package com.jalvedex.instasquarenow.adapters;

import android.view.View;

/**
 * Told which cell of a list was tapped.
 */
public interface ItemSelectListener {
    void onItemSelected(View childView, int position);
}
