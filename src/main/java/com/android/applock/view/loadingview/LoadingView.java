/*
 * An image view that shows a circular loading animation and runs it only while attached and
 * visible. The constructor builds a CircleLoadingRenderer, wraps it in a LoadingDrawable and sets
 * that as the image. The attach, detach and visibility callbacks start or stop that drawable.
 */
package com.android.applock.view.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import loading.LoadingDrawable;
import loading.LoadingRenderer;

public class LoadingView extends AppCompatImageView {
    private LoadingDrawable loadingDrawable;
    private CircleLoadingRenderer renderer;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderer = new CircleLoadingRenderer.Builder(context).build();
        setLoadingRenderer(renderer);
    }

    /**
     * The null checks cover calls made before a drawable exists.
     */
    private void startLoading() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void stopLoading() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoading();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The argument may describe an ancestor, so the view's own visibility is checked too. Both
        // must be VISIBLE for the animation to run.
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    public void setColor(int color) {
        renderer.setArcColor(color);
    }

    public void setLoadingRenderer(LoadingRenderer loadingRenderer) {
        loadingDrawable = new LoadingDrawable(loadingRenderer);
        setImageDrawable(loadingDrawable);
    }
}
