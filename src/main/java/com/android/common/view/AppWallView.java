/*
 * Relative-layout app wall button with the same count badge and click behavior as the settings
 * row. It refreshes the badge on attach, then listens to the app wall manager singleton until it
 * is detached. Each data change re-reads the count and updates the badge.
 */
package com.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import appwall.AppWallManager;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import observer.AppWallObserver;

public class AppWallView extends RelativeLayout implements View.OnClickListener, AppWallObserver.Listener {
    private final AppWallCountView countView;

    public AppWallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, StyleResIds.appWallLayout, this);
        this.countView = findViewById(ViewResIds.appWallCount);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Refreshes first so the badge shows the current count before any change notification
        // arrives.
        onDataChanged();
        AppWallManager.getInstance().addListener(this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        AppWallManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        AppWallManager.getInstance().openAppWall(getContext());
    }

    @Override
    public void onDataChanged() {
        int count = AppWallManager.getInstance().getCount();
        this.countView.setText(String.valueOf(count));
        // A count of 0 keeps the badge's space but hides it, because INVISIBLE is used rather than
        // GONE.
        this.countView.setVisibility(count != 0 ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // Only forwards to the superclass and adds no behavior.
        super.onVisibilityChanged(changedView, visibility);
    }
}
