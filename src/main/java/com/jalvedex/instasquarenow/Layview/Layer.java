/*
 * Draws one bitmap sticker through a Matrix that holds its place and size. onSizeChanged centres
 * it once, and onTouchEvent feeds Fingers and adds each move and pinch to the matrix. onDraw and
 * getContentRect both map the bitmap's bounds through that matrix. A tap on the delete mark takes
 * the layer out of its parent first and then tells the LayerRemoveListener.
 */
package com.jalvedex.instasquarenow.Layview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * One sticker over the picture. Focused, it draws a frame and a delete mark, and takes the
 * fingers: one moves the sticker, two resize it. Unfocused, it draws only the sticker and lets
 * touches pass to the views under it.
 */
public class Layer extends View {
    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the delete mark and of its tap area, 12 dp in pixels; at density 2 that is 24
     * pixels, with a 4-pixel stroke.
     */
    private final float markRadius;
    private Bitmap waterMark;
    /**
     * placed stops later size changes from re-centring a sticker the user has already moved.
     */
    private boolean placed, focused;
    private LayerRemoveListener removeListener;
    private final Fingers fingers = new Fingers();

    public Layer(Context context) {
        super(context);
        markRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setStrokeWidth(markRadius / 6);
    }

    public void setWaterMark(Bitmap waterMark) {
        this.waterMark = waterMark;
        invalidate();
    }

    public void setOnStickerDeleteListener(LayerRemoveListener listener) {
        removeListener = listener;
    }

    /** Where the sticker is now, in this layer's coordinates. */
    public RectF getContentRect() {
        // waterMark must be set before this or onDraw runs, since its size is read without a null
        // check.
        RectF rect = new RectF(0, 0, waterMark.getWidth(), waterMark.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        focused = focusable;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && waterMark != null) {
            // Example: a 1000-pixel-wide layer and a 200-pixel-wide sticker start at x = 400.
            matrix.setTranslate((w - waterMark.getWidth()) / 2f, (h - waterMark.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(waterMark, matrix, null);
        if (focused) {
            RectF rect = getContentRect();
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            canvas.drawRect(rect, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            canvas.drawCircle(rect.left, rect.top, markRadius, framePaint);
            framePaint.setColor(Color.WHITE);
            canvas.drawLine(rect.left - markRadius / 2, rect.top - markRadius / 2, rect.left + markRadius / 2, rect.top + markRadius / 2, framePaint);
            canvas.drawLine(rect.left - markRadius / 2, rect.top + markRadius / 2, rect.left + markRadius / 2, rect.top - markRadius / 2, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!focused) {
            return false;
        }
        RectF rect = getContentRect();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN
                && Math.hypot(event.getX() - rect.left, event.getY() - rect.top) <= markRadius) {
            ((ViewGroup) getParent()).removeView(this);
            removeListener.onLayerRemoved(this);
        } else if (fingers.follow(event)) {
            matrix.postTranslate(fingers.dx, fingers.dy);
            // rect was taken before this move, so its centre plus dx, dy is the sticker's new
            // centre, and the pinch scales about that point.
            matrix.postScale(fingers.scale, fingers.scale, rect.centerX() + fingers.dx, rect.centerY() + fingers.dy);
            invalidate();
        }
        // True for every event while focused, so the rest of the gesture keeps coming here.
        return true;
    }
}
