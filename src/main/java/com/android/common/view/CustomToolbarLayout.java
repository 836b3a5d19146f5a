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

    public CustomToolbarLayout(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);
        // 1 is LinearLayout.VERTICAL.
        setOrientation(1);
        View.inflate(getContext(), StyleResIds.customToolbarLayout, this);
    }

    /**
     * Must run after onFinishInflate so toolbar is set. A zero iconId leaves the navigation icon
     * and its click listener untouched.
     */
    public void initToolbar(final BaseActivity activity, String str, int iconId, View.OnClickListener action) {
        this.toolbar.setTitle(str);
        activity.setSupportActionBar(this.toolbar);
        // Once an action bar exists, setTitle and setSubTitle route through it instead of the
        // toolbar.
        this.actionBar = activity.getSupportActionBar();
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
        // The toolbar must be the second child of the inflated layout. Reordering the layout's
        // children breaks this cast.
        this.toolbar = (Toolbar) getChildAt(1);
        this.appWallView = findViewById(ViewResIds.toolbarAppWall);
    }

    /**
     * Does nothing if the layout has no app wall view.
     */
    public void setAppWallVisibility(int visibility) {
        View view = this.appWallView;
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setSubTitle(String subTitle) {
        ActionBar actionBar2 = this.actionBar;
        if (actionBar2 != null) {
            actionBar2.setSubtitle(subTitle);
        } else {
            this.toolbar.setSubtitle(subTitle);
        }
    }

    public void setTitle(String str) {
        ActionBar actionBar2 = this.actionBar;
        if (actionBar2 != null) {
            actionBar2.setTitle(str);
        } else {
            this.toolbar.setTitle(str);
        }
    }

    /**
     * Uses the back icon and makes navigation taps behave like the back button.
     */
    public void setupToolbar(final BaseActivity activity, String str) {
        initToolbar(activity, str, IdResIds.backIcon, new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });
    }
}
