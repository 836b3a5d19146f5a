/*
 * Builds EXACTLY specs that keep the incoming width and set the height to width times ratio,
 * ignoring the incoming height; 400 px wide at ratio 0.5 gives 200 px tall.
 * SquareMeasureFactory.create uses it for any mode other than 1 or 2.
 */
package com.android.ijoysoftlib.view.square;

import android.view.View;

public class FixedRatioMeasurer implements SquareMeasureFactory.SquareMeasurer{

    private float ratio;

    public FixedRatioMeasurer(float ratio) {
        this.ratio = ratio;
        // A non-positive ratio becomes 1, which yields a square.
        if (ratio <= 0) this.ratio = 1;
    }

    @Override
    public int[] measure(int width, int height) {
        int[] ints = new int[2];
        int widthMeasureSpec = width;
        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(widthMeasureSpec, View.MeasureSpec.EXACTLY);
        int mul = (int) (width * ratio);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mul, View.MeasureSpec.EXACTLY);
        ints[0] = widthMeasureSpec;
        ints[1] = heightMeasureSpec;
        return ints;
    }
}
