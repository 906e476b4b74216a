/*
 * Shows a picture through an image matrix that refresh rebuilds from zoom, pan and the view's
 * size. Touches go through Fingers into zoom and pan. setImageBitmapI resets them, while
 * setImageBitmap and setImageBitmapR keep them, and onSizeChanged reapplies them after layout.
 */
package com.jalvedex.instasquarenow.Layview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that one finger moves and two fingers zoom. A newly loaded picture is fitted and
 * centred (covering the view where the layout asks for centerCrop); re-renders of it (effects,
 * borders, rotation) are fitted by their own size, keeping the user's zoom and place.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final boolean cover;
    private float minZoom = 1f;
    /** The user's zoom, relative to the fitted size of the picture shown. */
    private float zoom = 1f;
    /** Where the picture's centre is, relative to the view's centre. */
    private float panX, panY;
    private final Fingers fingers = new Fingers();

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before the scale type is switched to MATRIX, so a layout asking for centerCrop
        // still chooses cover mode.
        cover = getScaleType() == ScaleType.CENTER_CROP;
        setScaleType(ScaleType.MATRIX);
    }

    public void setMinZoom(float minZoom) {
        this.minZoom = minZoom;
    }

    /** Shows a newly loaded picture, fitted and centred. */
    public void setImageBitmapI(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        resetZoom();
    }

    /** Shows a rotated re-render of the picture, keeping the user's zoom and its centre. */
    public void setImageBitmapR(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        refresh();
    }

    public void resetZoom() {
        zoom = 1f;
        panX = panY = 0;
        refresh();
    }

    /** Applies the current zoom and position again and redraws. */
    public void refresh() {
        // With no picture, no intrinsic size or no layout yet, the matrix is left as it is until a
        // later call.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0 || getWidth() == 0) {
            return;
        }
        int imageWidth = getDrawable().getIntrinsicWidth();
        int imageHeight = getDrawable().getIntrinsicHeight();
        float widthScale = (float) getWidth() / imageWidth;
        float heightScale = (float) getHeight() / imageHeight;
        // Example: a 1000 by 1000 view and a 2000 by 1000 picture give 0.5 and 1; fitting takes
        // 0.5, cover takes 1, and zoom 2 doubles either.
        float scale = zoom * (cover ? Math.max(widthScale, heightScale) : Math.min(widthScale, heightScale));
        Matrix matrix = new Matrix();
        // Order matters: the picture's centre goes to the origin, is scaled there, and then moves
        // to the view's centre plus the pan.
        matrix.postTranslate(-imageWidth / 2f, -imageHeight / 2f);
        matrix.postScale(scale, scale);
        matrix.postTranslate(getWidth() / 2f + panX, getHeight() / 2f + panY);
        setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (fingers.follow(event)) {
            // Clamped on each move: zoom 3 times a pinch of 2 gives 6, which is held at 4.
            zoom = Math.max(minZoom, Math.min(MAX_ZOOM, zoom * fingers.scale));
            panX += fingers.dx;
            panY += fingers.dy;
            refresh();
        }
        return true;
    }
}
