/*
 * Same 15% inset behaviour as DeleteAppCompatImageView, built on SquareAppCompatImageView2
 * instead.
 */
package com.android.passwordui;

import android.content.Context;
import android.util.AttributeSet;

public class DeleteAppCompatImageView2 extends SquareAppCompatImageView2 {

    public DeleteAppCompatImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyPadding() {
        // Existing start padding, from layout or a previous call, is left alone, so the inset is
        // set only once.
        if (getPaddingStart() != 0) {
            return;
        }
        // For a 60x60 px view: 60 times 0.15 = 9 px padding per side.
        int padding = (int) (Math.min(getWidth(), getHeight()) * 0.15f);
        this.setPadding(padding, padding, padding, padding);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPadding();
    }

    public DeleteAppCompatImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Width and height are zero here, so the inset stays zero until onSizeChanged.
        applyPadding();
    }
}
