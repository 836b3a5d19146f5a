/*
 * Hosts a PIN view and a pattern view inflated from one layout, and shows one of them at a time.
 * showPinLock makes one visible and hides the other, then starts input on the visible one. reset,
 * setIsLockScreen and setListener pass the same call to both children, skipping any child that the
 * layout did not supply.
 */
package com.android.lspasswordui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.lspasswordui.pattern.PatternLockView;
import com.android.lspasswordui.pin.PinLockView;

public class ParentLockView extends FrameLayout {
    private final PinLockView pinLockView;
    private final PatternLockView patternLockView;
    public ParentLockView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }
    public ParentLockView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.parent_lock_view, this);
        pinLockView=(PinLockView) findViewById(R.id.pin_lock_view);
        patternLockView=(PatternLockView) findViewById(R.id.pattern_lock_view);
    }
    /**
     * Only the shown view is started: showPin for true, or showPattern for false, which on the
     * pattern view also drops any ask-for-old-pattern step.
     */
    public void showPinLock(boolean flag){
        pinLockView.setVisibility(flag?VISIBLE:GONE);
        patternLockView.setVisibility(flag?GONE:VISIBLE);
        if(flag)pinLockView.showPin();
        if(!flag)patternLockView.showPattern();
    }
    public void reset(){
        if(pinLockView!=null)pinLockView.restart();
        if(patternLockView!=null)patternLockView.restart();
    }
    public void setIsLockScreen(boolean flag){
        if(pinLockView!=null)pinLockView.setIsLockScreen(flag);
        if(patternLockView!=null)patternLockView.setIsLockScreen(flag);
    }
    public void setListener(LockListener listener){
        if(pinLockView!=null)pinLockView.setListener(listener);
        if(patternLockView!=null)patternLockView.setListener(listener);
     }
}
