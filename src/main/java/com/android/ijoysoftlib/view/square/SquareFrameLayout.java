/*
 * A FrameLayout whose size is reshaped by a SquareMeasurer that SquareMeasureFactory builds from
 * its XML attributes. onMeasure first records the space the parent offers, hands that size to the
 * measurer, then measures itself and its children with the specs the measurer returns.
 */
package com.android.ijoysoftlib.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    private SquareMeasureFactory.SquareMeasurer measurer;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.measurer = SquareMeasureFactory.fromAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measurer != null) {
            // With 0 as the suggested size, getDefaultSize returns the spec size for AT_MOST and
            // EXACTLY and 0 for UNSPECIFIED, so the measured width and height read next are the
            // offered space.
            setMeasuredDimension(
                    getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec)
            );
            int[] measuredDimension = measurer.measure(getMeasuredWidth(), getMeasuredHeight());
            int widthMeasureSpec1 = measuredDimension[0];
            int heightMeasureSpec1 = measuredDimension[1];
            // The measurer's specs are both EXACTLY, so the final size is exactly what the
            // measurer computed.
            super.onMeasure(widthMeasureSpec1, heightMeasureSpec1);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
