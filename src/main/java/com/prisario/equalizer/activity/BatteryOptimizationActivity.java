/*
 * Shows a paged battery-optimization guide made of a ViewPager2, a dot indicator, a title, a page
 * number and back/next buttons. initView builds two or three page titles depending on
 * BatteryUtils.needsExtraStep(), and the same flag chooses the fragment factory. The adapter's
 * item count is the title count, so pages and titles stay in step. Page changes go to
 * PageChangeListener, which writes currentPage and updates the title, number, buttons and
 * indicator. onClick reads currentPage to move between pages, or finishes with RESULT_OK on the
 * last page.
 */
package com.prisario.equalizer.activity;

import util.BatteryUtils;
import utils.DrawableUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.ijoysoftlib.base.BaseActivity;
import com.prisario.equalizer.view.RoundRectIndicatorView;

import skin.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import guide.AltPageFragments;
import guide.PageFragments;

public class BatteryOptimizationActivity extends BaseActivity implements View.OnClickListener {
    AppCompatImageView backButton;
    RoundRectIndicatorView indicatorView;
    /**
     * Written only by PageChangeListener.onPageSelected; onClick relies on it to choose between
     * advancing and finishing.
     */
    int currentPage;
    /**
     * One title per page; its size is also the adapter's item count and the indicator's dot count.
     */
    List pageTitles;
    TextView titleText;
    TextView actionButton;
    TextView pageNumberText;
    private ViewPager2 viewPager;

    private final ViewPager2.OnPageChangeCallback pageChangeListener = new PageChangeListener(this);

    /**
     * Started for a result, so the caller receives RESULT_OK when the user presses the action
     * button on the last page.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, BatteryOptimizationActivity.class);
        activity.startActivityForResult(intent, 250805);
    }

    protected int getLayoutId() {
        return StyleResIds.activity_battery_optimization;
    }

    protected void initView(Bundle bundle) {
        final View view = getContentView();
        if (view == null) {
            return;
        }
        boolean darkTheme = ThemeManager.getInstance().getTheme().isDarkTheme();
        int themeColor = ThemeManager.getInstance().getTheme().getThemeColor();
        // Final so the anonymous adapter below can capture it; it must match the title list built
        // here.
        final boolean extraStep = BatteryUtils.needsExtraStep();
        if (extraStep) {
            pageTitles = new ArrayList(3);
            pageTitles.add(getString(StringIds.battery_guide_extra_1));
            pageTitles.add(getString(StringIds.battery_guide_extra_2, getString(StringIds.app_name)));
            pageTitles.add(getString(StringIds.battery_guide_extra_3));
        } else {
            pageTitles = new ArrayList(2);
            pageTitles.add(getString(StringIds.battery_guide_1));
            pageTitles.add(getString(StringIds.battery_guide_2));
        }
        indicatorView = view.findViewById(ViewResIds.page_indicator);
        indicatorView.setDefaultColor(!darkTheme ? 436207616 : 452984831);
        indicatorView.setSelectColor(themeColor);
        indicatorView.setCount(pageTitles.size());

        viewPager = view.findViewById(ViewResIds.view_pager);
        viewPager.registerOnPageChangeCallback(pageChangeListener);
        // getItemCount reads pageTitles live; for example, when extraStep holds there are 3 pages,
        // and positions 0..2 go to AltPageFragments.
        viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {

            public Fragment createFragment(int position) {
                if (extraStep) {
                    return AltPageFragments.newInstance(position);
                }
                return PageFragments.newInstance(position);
            }

            public int getItemCount() {
                return BatteryOptimizationActivity.this.pageTitles.size();
            }
        });

        view.findViewById(ViewResIds.close_button).setOnClickListener(this);
        pageNumberText = view.findViewById(ViewResIds.page_number);
        pageNumberText.setBackground(DrawableUtils.createRoundDrawable(100.0f, themeColor));

        backButton = view.findViewById(ViewResIds.previous_button);
        backButton.setOnClickListener(this);
        backButton.setBackground(DrawableUtils.createStateDrawable(!darkTheme ? 855638016 : 452984831, 520093696));

        actionButton = view.findViewById(ViewResIds.next_button);
        actionButton.setOnClickListener(this);
        actionButton.setBackground(DrawableUtils.createRoundStateDrawable(themeColor, 520093696, 1000.0f));

        titleText = view.findViewById(ViewResIds.page_title);
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewResIds.close_button) {
            onBackPressed();
        } else if (id == ViewResIds.next_button) {
            // On the last page (for example currentPage 2 of 3 pages) the action button ends the
            // guide instead of paging.
            if (currentPage == pageTitles.size() - 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                viewPager.setCurrentItem((currentPage + 1) % pageTitles.size(), true);
            }
        } else if (id == ViewResIds.previous_button) {
            // PageChangeListener hides the back button on page 0, so this click comes from page 1
            // or later.
            viewPager.setCurrentItem((currentPage - 1) % pageTitles.size(), true);
        }
    }

    protected void onDestroy() {
        // Detaches the listener, which holds a reference to this activity, from the pager.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        super.onDestroy();
    }
}
