package com.android.ijoysoftlib.view.square;

import android.view.View;

/**
 * A square of the smaller incoming dimension times ratio.
 */
public class FixedSquareMeasurer implements SquareMeasureFactory.SquareMeasurer {

    private float ratio;

    public FixedSquareMeasurer(float ratio) {
        this.ratio = ratio;
        // A zero or negative ratio falls back to 1, a square of the whole smaller side.
        if (ratio <= 0) this.ratio = 1;
    }

    @Override
    public int[] measure(int width, int height) {
        int size = (int) (Math.min(width, height) * ratio);
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        return new int[]{spec, spec};
    }
}
