/*
 * Square image view that insets its content by 15% of its smaller side, applied once a real size
 * is known and skipped when a start padding already exists.
 */
package com.android.passwordui;

import android.content.Context;
import android.util.AttributeSet;

public class DeleteAppCompatImageView extends SquareAppCompatImageView {

    public DeleteAppCompatImageView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyPadding() {
        // A nonzero start padding, set in layout or by a previous call, is kept, so the inset is
        // applied once.
        if (getPaddingStart() != 0) {
            return;
        }
        // E.g. 100x80 px gives min 80, times 0.15 = 12 px on every side.
        int padding = (int) (Math.min(getWidth(), getHeight()) * 0.15f);
        this.setPadding(padding, padding, padding, padding);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPadding();
    }

    public DeleteAppCompatImageView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Size is still zero at construction, so this sets zero padding; onSizeChanged applies the
        // real inset.
        applyPadding();
    }
}
