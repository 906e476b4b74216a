/*
 * Turns a stream of MotionEvents into deltas for each move. Down and pointer-up events set the
 * anchor point, and pointer-down sets the starting finger spacing. Each move then reports either a
 * one-finger shift or a two-finger spread ratio, measured from the previous event. Callers read
 * dx, dy and scale right after follow returns true.
 */
package com.jalvedex.instasquarenow.Layview;

import android.view.MotionEvent;

/**
 * Follows the fingers on a view: how far one finger has moved, or how much two have spread.
 */
class Fingers {
    private float lastX, lastY, lastSpacing;
    float dx, dy, scale;

    /** Takes the next event; true when it moved the fingers, with dx, dy and scale set. */
    boolean follow(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays down goes on moving from where it is.
                int kept = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(kept);
                lastY = event.getY(kept);
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                dx = dy = 0;
                scale = 1;
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // Ratio to the last spacing: fingers going from 20 to 40 pixels apart give
                    // scale 2.
                    scale = spacing / lastSpacing;
                    lastSpacing = spacing;
                } else {
                    dx = event.getX() - lastX;
                    dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            default:
                return false;
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
