package com.android.passwordui;

import android.view.View;

// Refreshes the LockView when its root layout changes height. It stores nothing: the bottom margin
// stays what updateBottomMargin() gave.
public class LockLayoutChangeListener implements View.OnLayoutChangeListener {
    private final LockView lockView;

    public LockLayoutChangeListener(LockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            lockView.refreshLayout();
        }
    }
}
