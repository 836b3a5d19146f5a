/*
 * Vertical header that inflates a layout whose second child is a Toolbar, plus an optional app
 * wall view. The toolbar reference is taken in onFinishInflate, which runs only when this view is
 * inflated from XML, so every toolbar method depends on that path. initToolbar or setupToolbar
 * installs the toolbar as the activity's support action bar. After that, title and subtitle
 * changes go through the action bar; before it, they go straight to the toolbar.
 */
package com.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.android.ijoysoftlib.base.BaseActivity;

import app.resources2.IdResIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class CustomToolbarLayout extends LinearLayout {
    private ActionBar actionBar;
    private View appWallView;
    private Toolbar toolbar;

    public CustomToolbarLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomToolbarLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(VERTICAL);
        View.inflate(getContext(), StyleResIds.customToolbarLayout, this);
    }

    public void initToolbar(final BaseActivity activity, String title, int iconId, View.OnClickListener action) {
        this.toolbar.setTitle(title);
        activity.setSupportActionBar(this.toolbar);
        this.actionBar = activity.getSupportActionBar();
        // An icon id of 0 means no navigation icon, and then the click action is ignored too.
        if (iconId != 0) {
            this.toolbar.setNavigationIcon(iconId);
            this.toolbar.setNavigationOnClickListener(action);
        }
    }

    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Relies on the inflated child order: index 1 must be the Toolbar, or the cast fails.
        this.toolbar = (Toolbar) getChildAt(1);
        this.appWallView = findViewById(ViewResIds.toolbarAppWall);
    }

    public void setAppWallVisibility(int visibility) {
        // Tolerates a layout that has no app wall view.
        if (this.appWallView != null) {
            this.appWallView.setVisibility(visibility);
        }
    }

    public void setSubTitle(String subTitle) {
        if (this.actionBar != null) {
            this.actionBar.setSubtitle(subTitle);
        } else {
            this.toolbar.setSubtitle(subTitle);
        }
    }

    public void setTitle(String title) {
        if (this.actionBar != null) {
            this.actionBar.setTitle(title);
        } else {
            this.toolbar.setTitle(title);
        }
    }

    public void setupToolbar(final BaseActivity activity, String title) {
        // The back icon's click delegates to the activity's onBackPressed.
        initToolbar(activity, title, IdResIds.backIcon, new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
