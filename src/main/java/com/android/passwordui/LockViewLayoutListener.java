/*
 * Tracks the greatest height the observed view has had and stores it as the shared content bottom
 * padding. Each time that value grows, it asks the LockView to refresh its layout.
 */
package com.android.passwordui;

import android.view.View;

import app.util.LayoutPreference;

public class LockViewLayoutListener implements View.OnLayoutChangeListener {
    private final LockView lockView;

    public LockViewLayoutListener(LockView lockView) {
        this.lockView = lockView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float oldHeight = LayoutPreference.getInstance().getContentBottomPadding();
        float newHeight = (bottom - top);
        // Only growth triggers an update: a height of 240 after a stored 0 refreshes the layout,
        // but a later height of 200 does not.
        if( newHeight > oldHeight ) {
            LayoutPreference.getInstance().setContentBottomPadding( newHeight );
            lockView.refreshLayout();
        }
    }
}
