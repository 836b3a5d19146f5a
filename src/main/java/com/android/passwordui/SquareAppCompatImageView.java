/*
 * Measures as the parent's constraints allow, then forces the height to equal the measured width,
 * so the view is always square and the width sets the size.
 */
package com.android.passwordui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that is as tall as it is wide (the keypad's delete key).
 */
public class SquareAppCompatImageView extends AppCompatImageView {

    public SquareAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height from heightMeasureSpec is discarded, so in a row of keys with fixed widths
        // each key's height follows its width, even past the height spec's limit.
        setMeasuredDimension(width, width);
    }
}
