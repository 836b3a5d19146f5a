/*
 * Measures normally, then shrinks both sides to the smaller of the measured width and height, so
 * the square fits inside both of the bounds the parent allowed.
 */
package com.android.passwordui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view squared to the shorter of its measured sides (the keypad's hint image).
 */
public class SquareAppCompatImageView2 extends AppCompatImageView {

    public SquareAppCompatImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAppCompatImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taking the smaller side keeps the square within both measured bounds; for example, a
        // view measured at 120 by 80 becomes 80 by 80.
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(side, side);
    }
}
