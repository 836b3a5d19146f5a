/*
 * Adds an elastic overscroll to NestedScrollView. When the content cannot scroll further in the
 * drag's direction, the first child is shifted by a damped fraction of the drag. On down the
 * child's bounds are saved; on up or cancel it is laid back at those bounds while a translate
 * animation plays the return. Every event still reaches the normal scroll handling, and
 * setSlideEnable(false) turns the effect off.
 */
package com.android.ijoysoftlib.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.widget.NestedScrollView;

public class KevinScrollView extends NestedScrollView {
    public KevinScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KevinScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
    }

    private int lastY = 0;


    private int downY = 0;
    private final Rect originalBounds = new Rect();
    private View contentView;
    private float dragOffset;

    //contentview 从当前位置回弹到原位置的动画
    private void animateBackToOrigin() {
        // The animation starts from the child's current offset from its saved top and ends at 0,
        // so it must be built before the child is laid back at the saved bounds.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop() - originalBounds.top, 0);
        anim.setDuration(600);
        anim.setFillAfter(true);
        anim.setInterpolator(new QuinticEaseOutInterpolator());
        contentView.setAnimation(anim);
    }


    public boolean isContentMoved() {
        // The bounds are non-empty only between a down event and the matching up or cancel, so
        // this reports an active touch rather than a measured offset.
        return !originalBounds.isEmpty();
    }

    //计算move回弹的反馈值
    public static class QuinticEaseOutInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float input) {
            // Computes 1 - (1 - t)^5. At t = 0.5 it gives 0.96875, so most of the return happens
            // early.
            return 1 - (1 - input) * (1 - input) * (1 - input) * (1 - input) * (1 - input);
        }
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    private boolean slideEnabled = true;

    public void setSlideEnable(boolean isEnable) {
        this.slideEnabled = isEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null || !slideEnabled) {
            downY = 0;
            originalBounds.setEmpty();
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                int dragOffSet = (int) ev.getY();
                lastY = dragOffSet;
                downY = dragOffSet;
                originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                dragOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                int i = y - lastY;
                lastY = y;
                // The child is moved only when the view is at its top and the finger is below the
                // down point, or at its bottom and the finger is above it.
                if (!(!canScrollVertically(-1) && y - downY > 0)
                        && !(!canScrollVertically(1) && y - downY < 0))
                    break;
                float scale = 0;
                float dy = y - downY;
                if (dy < 0)
                    dy *= -1;
                float h = getHeight();
                if (h != 0) {
                    if (dy > h) {
                        scale = 0;
                    } else {
                        // Example with a height of 1000 and a 200 px pull: scale is 0.8, giving a
                        // factor of 0.45 when pulling down. Pulling up flips scale to 0.2, giving
                        // 0.3.
                        scale = (h - dy) / h;
                    }
                } else
                    scale = 0.5f;

                if (y - downY < 0)
                    scale = 1 - scale;
                //根据拖动距离计算阻尼系数，范围在0.25到0.5之间
                float putScale = (float) (0.25 + scale * 0.25);
                // i is the movement since the last event, so each step adds its own damped share
                // instead of rescaling the whole drag.
                dragOffset += i * putScale;
                //需要滑动的时候
                contentView.layout(originalBounds.left, (int) (originalBounds.top + dragOffset), originalBounds.right, (int) (originalBounds.bottom + dragOffset));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!originalBounds.isEmpty()) {
                    animateBackToOrigin();
                    contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                }
                downY = 0;
                originalBounds.setEmpty();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
