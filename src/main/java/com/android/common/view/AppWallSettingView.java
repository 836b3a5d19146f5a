/*
 * Clickable settings row that opens the app wall and shows its item count in an embedded count
 * view. While attached, the row is registered as a listener with the app wall manager singleton,
 * which calls onDataChanged to refresh the badge. Detaching unregisters it, so attach and detach
 * must stay paired.
 */
package com.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import appwall.AppWallManager;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import observer.AppWallObserver;

public class AppWallSettingView extends LinearLayout implements View.OnClickListener, AppWallObserver.Listener {
    private final AppWallCountView countView;

    public AppWallSettingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        View.inflate(context, StyleResIds.appWallSettingLayout, this);
        this.countView = findViewById(ViewResIds.appWallCount);
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // Refreshing before registering makes the badge current even if no change ever arrives.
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
        // A count of 0 hides the badge with INVISIBLE rather than GONE, so it keeps its space in
        // the row.
        int count = AppWallManager.getInstance().getCount();
        this.countView.setText(String.valueOf(count));
        this.countView.setVisibility(count != 0 ? VISIBLE : INVISIBLE);
    }
}
