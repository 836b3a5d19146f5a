/*
 * Keeps BatteryOptimizationActivity's shared fields and views in step with the pager: on each
 * selection it records currentPage for onClick and refreshes the page number, back-button
 * visibility, action text, title and indicator.
 */
package com.prisario.equalizer.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.resources2.StringIds;

class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    final BatteryOptimizationActivity activity;

    PageChangeListener(BatteryOptimizationActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.pageNumberText.setText(String.valueOf(position + 1));
        PageChangeListener listener = this;
        // Visibility is posted to the button's queue and reads currentPage when it runs, not the
        // position passed in here.
        activity.backButton.post(() -> listener.activity.backButton.setVisibility(PageChangeListener.this.activity.currentPage > 0 ? View.VISIBLE : View.GONE));
        // The last position shows the "done" text; every other position shows "next".
        activity.actionButton.setText(position == activity.pageTitles.size() - 1 ? StringIds.done : StringIds.next);
        activity.titleText.setText((CharSequence) activity.pageTitles.get(position));
        activity.indicatorView.setCurrentPosition(position);
    }
}
