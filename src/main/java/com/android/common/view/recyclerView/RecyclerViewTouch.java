package com.android.common.view.recyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose touch handling can be switched off: while off it neither scrolls nor lets
 * its rows take taps, and the touches pass on to the views behind it.
 */
public class RecyclerViewTouch extends RecyclerView {

    private boolean touchEnable = true;

    public RecyclerViewTouch(Context context) {
        super(context);
    }

    public RecyclerViewTouch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewTouch(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return touchEnable && super.dispatchTouchEvent(ev);
    }
}
