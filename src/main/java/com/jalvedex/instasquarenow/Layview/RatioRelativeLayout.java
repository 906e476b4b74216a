/*
 * Forces a square layout by measuring with the width spec on both axes.
 */
package com.jalvedex.instasquarenow.Layview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that is always square: its height follows its width.
 */
public class RatioRelativeLayout extends RelativeLayout {

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec stands in for the height spec, so both sides are measured against the
        // same size.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
