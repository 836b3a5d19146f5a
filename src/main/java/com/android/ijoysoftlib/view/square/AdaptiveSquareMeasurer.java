/*
 * Turns a provisional width and height into two identical EXACTLY measure specs for a square whose
 * side is the smaller dimension scaled by a factor chosen from that side's dp size.
 * SquareMeasureFactory.create returns it for mode 2.
 */
package com.android.ijoysoftlib.view.square;

import common.AppContext;
import app.util.ScreenUtils;

import android.app.Application;
import android.view.View;

public class AdaptiveSquareMeasurer implements SquareMeasureFactory.SquareMeasurer{
    private float ratio;

    public AdaptiveSquareMeasurer(float ratio) {
        this.ratio = ratio;
        // A zero or negative ratio falls back to 1.0, so wide screens then fill the whole shorter
        // side.
        if (ratio<=0) this.ratio=1.0f;
    }

    @Override
    public int[] measure(int width, int height) {
        int minSize = Math.min(width, height);
        Application application = AppContext.getInstance().getApplication();
        int widthDp = (int) ScreenUtils.pxToDp(application, minSize);
        float adaptive;
        if (widthDp < 240) {
            adaptive = 0.95f;
        } else if (widthDp < 300) {
            adaptive = 0.8f;
        } else {
            adaptive = ratio;
        }

        // Example: minSize 600 with a dp value of 280 picks 0.8, giving 480 px; the int cast
        // truncates any fraction.
        int squareSize = (int) (minSize * adaptive);   // 正方形最终尺寸
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(squareSize, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(squareSize, View.MeasureSpec.EXACTLY);
        int[] ints = new int[2];
        ints[0] = widthMeasureSpec;
        ints[1] = heightMeasureSpec;
        return ints;
    }
}
