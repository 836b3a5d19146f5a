/*
 * Shows a subscription management screen with two entry rows, only one of which is visible at a
 * time, and three plan sections that expand and collapse. initView looks up the views, fills the
 * two dynamic texts and starts with only the first section expanded. onResume then picks which
 * entry row to show from AdManager.isInitialized(). Clicks on either row open RemoveAdActivity.
 * Clicks on a plan icon flip its selected state and call refreshPlanViews, which sets each
 * section's text visibility from its own icon.
 */
package com.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ads.AdManager;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.lockscreen.activity.RemoveAdActivity;

import config.AppConfig;

public class ManageSubscriptionActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatImageView planOneIcon;
    private View subscribedRow;
    private AppCompatImageView planThreeIcon;
    private TextView planThreeText;
    private AppCompatImageView planTwoIcon;
    private View upgradeRow;
    private TextView planOneText;
    private TextView planTwoText;
    /**
     * Starts the screen from any Context; the screen reads no intent extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ManageSubscriptionActivity.class));
    }

    /**
     * Each text's visibility follows only its own icon's selected flag, so any number of sections,
     * from none to all three, can be open at once; for example, selecting icons one and three
     * shows texts one and three and hides text two.
     */
    private void refreshPlanViews() {
        this.planOneText.setVisibility(this.planOneIcon.isSelected() ? View.VISIBLE : View.GONE);
        this.planTwoText.setVisibility(this.planTwoIcon.isSelected() ? View.VISIBLE : View.GONE);
        this.planThreeText.setVisibility(this.planThreeIcon.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityManageSubscription;
    }

    @Override
    protected void initView(Bundle bundle) {
        setupStatusBar(true);
        CustomToolbarLayout customToolbarLayout = (CustomToolbarLayout) findViewById(ViewResIds.toolbarLayout);
        customToolbarLayout.setupToolbar(this, getResources().getString(StringIds.manageSubscriptionTitle));
        View findViewById = findViewById(ViewResIds.upgradeRow);
        this.upgradeRow = findViewById;
        findViewById.setOnClickListener(this);

        View findViewById2 = findViewById(ViewResIds.subscribedRow);
        this.subscribedRow = findViewById2;
        findViewById2.setOnClickListener(this);

        this.planOneIcon = (AppCompatImageView) findViewById(ViewResIds.planOneIcon);
        this.planOneText = (TextView) findViewById(ViewResIds.planOneText);
        this.planOneIcon.setOnClickListener(this);

        this.planTwoIcon = (AppCompatImageView) findViewById(ViewResIds.planTwoIcon);
        TextView textView = (TextView) findViewById(ViewResIds.planTwoText);
        this.planTwoText = textView;
        // The hint is parsed as HTML and given LinkMovementMethod so links in it respond to taps
        // instead of showing as plain text.
        textView.setText(Html.fromHtml(getResources().getString(StringIds.cancelSubscriptionHint)));
        this.planTwoText.setMovementMethod(LinkMovementMethod.getInstance());
        this.planTwoIcon.setOnClickListener(this);

        this.planThreeIcon = (AppCompatImageView) findViewById(ViewResIds.planThreeIcon);
        TextView textView2 = (TextView) findViewById(ViewResIds.planThreeText);
        this.planThreeText = textView2;
        // The subscription info string is a format pattern filled with AppConfig.getDisplayName().
        textView2.setText(String.format(getResources().getString(StringIds.subscriptionInfo), AppConfig.getDisplayName()));
        this.planThreeIcon.setOnClickListener(this);
        // The first section starts expanded and the other two collapsed; refreshPlanViews must run
        // afterwards because setSelected alone does not change text visibility.
        this.planOneIcon.setSelected(true);
        this.planTwoIcon.setSelected(false);
        this.planThreeIcon.setSelected(false);
        refreshPlanViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again on every resume, so the rows update after returning from
        // RemoveAdActivity; exactly one row shows, upgrade when AdManager is not initialized and
        // subscribed when it is.
        this.upgradeRow.setVisibility(AdManager.isInitialized() ? View.GONE : View.VISIBLE);
        this.subscribedRow.setVisibility(AdManager.isInitialized() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Both entry rows open the same RemoveAdActivity screen.
        if (id == ViewResIds.upgradeRow || id == ViewResIds.subscribedRow) {
            RemoveAdActivity.start(this);
        }
        if (id == ViewResIds.planOneIcon) {
            // Each icon toggles on its own, so tapping an open section collapses it without
            // affecting the others.
            this.planOneIcon.setSelected(!this.planOneIcon.isSelected());
            refreshPlanViews();
        } else if (id == ViewResIds.planTwoIcon) {
            this.planTwoIcon.setSelected(!this.planTwoIcon.isSelected());
            refreshPlanViews();
        } else if (id == ViewResIds.planThreeIcon) {
            this.planThreeIcon.setSelected(!this.planThreeIcon.isSelected());
            refreshPlanViews();
        }
    }
}
