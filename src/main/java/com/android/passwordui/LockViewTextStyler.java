/*
 * Resolves text sizes from dimension resources and applies them to the LockView's title, subtitle
 * and message views. The getters are protected, so a subclass can override them to supply other
 * sizes.
 */
package com.android.passwordui;

import android.content.Context;
import android.util.TypedValue;

import app.util.ActivityUtils;

// 为 LockView 的文本设置字号。
public class LockViewTextStyler {
    protected final Context context;
    protected final LockView lockView;

    public LockViewTextStyler(Context context, LockView lockView) {
        this.context = context;
        this.lockView = lockView;
    }

    protected int getLargeTextSize() {
        return ActivityUtils.getDimensionPixelSize( context, DimenIds.textSizeLarge );
    }

    protected int getSmallTextSize() {
        return ActivityUtils.getDimensionPixelSize( context, DimenIds.textSizeSmall );
    }

    protected int getNormalTextSize() {
        return ActivityUtils.getDimensionPixelSize( context, DimenIds.textSizeLarge );
    }

    public void applyTextSizes() {
        // The unit is COMPLEX_UNIT_PX, so the getters' results are taken as pixel counts with no
        // further scaling.
        lockView.titleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, (float) getSmallTextSize() );
        lockView.subTitleText.setTextSize( TypedValue.COMPLEX_UNIT_PX, (float) getNormalTextSize() );
        lockView.messageText.setTextSize( TypedValue.COMPLEX_UNIT_PX, (float) getLargeTextSize() );
    }
}
