/*
 * Shows an inflated animation layout only until the ad manager reports it is initialized, and from
 * then on keeps the view GONE. Attaching asks for VISIBLE and every window focus change asks for
 * GONE, but both go through the overridden setVisibility. That override is the single gate: once
 * initialization is reported, it replaces any requested value with GONE.
 */
package com.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdManager;

import app.resources2.StyleResIds;

public class AppWallAnimLayoutPro extends FrameLayout {
    public AppWallAnimLayoutPro(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AppWallAnimLayoutPro(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, StyleResIds.appWallAnimLayout, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setVisibility(VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (AdManager.isInitialized()) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (AdManager.isInitialized()) {
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
