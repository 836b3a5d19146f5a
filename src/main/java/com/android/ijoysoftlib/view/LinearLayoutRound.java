/*
 * A LinearLayout that passes itself to ViewRoundHelper with a corner radius of 40f in both
 * constructors, so each instance inflated from XML gets rounded corners.
 */
package com.android.ijoysoftlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.util.ViewRoundHelper;

public class LinearLayoutRound extends LinearLayout{
    public LinearLayoutRound(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewRoundHelper.setRoundCorner(this,40f);
    }

    public LinearLayoutRound(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewRoundHelper.setRoundCorner(this,40f);
    }
}
