/*
 * Walks the user through a two-page guide in a horizontal RecyclerView that snaps one page at a
 * time. currentPage is the shared state. The scroll listener updates it when the first visible
 * item changes, and the next button moves it from page 0 to 1. Either way, updatePage refreshes
 * the button label and the two indicator dots. On page 1 the button sets RESULT_OK and closes the
 * guide, while the close button finishes without setting a result. GuideAdapter always supplies
 * two items, and GuideViewHolder picks each page's step text and a locale-specific image.
 */
package com.android.common.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.view.recyclerView.RecyclerViewTouch;
import com.android.ijoysoftlib.base.BaseActivity;

import java.util.Locale;

import locale.LocaleUtils;

public class IgnoreBatteryGuideActivity extends BaseActivity {
    private LinearLayoutManager layoutManager;
    private TextView nextButton;
    private ViewGroup indicatorContainer;
    /**
     * Either 0 or 1, matching the two adapter items and the two indicators.
     */
    private int currentPage;

    private int getFirstVisiblePosition() {
        // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is laid
        // out; clamping maps that to page 0.
        return Math.max(0, this.layoutManager.findFirstVisibleItemPosition());
    }

    private void updatePage(int page) {
        // Page 0 shows the next label; any other page shows confirm.
        this.nextButton.setText(page == 0 ? StringIds.next : StringIds.confirm);
        updateIndicators(page);
    }

    /**
     * Expects the indicator layout to have at least two ImageView children. For page 0 or 1,
     * exactly one of the first two is highlighted.
     */
    private void updateIndicators(int page) {
        ((AppCompatImageView) this.indicatorContainer.getChildAt(0)).setImageResource(page == 0 ? IdResIds.indicatorSelected : IdResIds.indicatorNormal);
        ((AppCompatImageView) this.indicatorContainer.getChildAt(1)).setImageResource(page == 1 ? IdResIds.indicatorSelected : IdResIds.indicatorNormal);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerViewTouch recyclerView = findViewById(ViewResIds.recyclerView);
        recyclerView.setTouchEnable(true);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on every scroll-state change. With the snap helper the first visible
                // item settles on the current page: a swipe to the second page yields position 1,
                // so currentPage becomes 1 and the button reads confirm. An unchanged position
                // skips the UI update.
                int position = IgnoreBatteryGuideActivity.this.getFirstVisiblePosition();
                if (IgnoreBatteryGuideActivity.this.currentPage != position) {
                    IgnoreBatteryGuideActivity.this.currentPage = position;
                    IgnoreBatteryGuideActivity.this.updatePage(IgnoreBatteryGuideActivity.this.currentPage);
                }
            }
        });
        recyclerView.setLayoutManager(this.layoutManager);
        // Snaps each fling to a whole page.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(new GuideAdapter(this));
        // Must be looked up before the updatePage call at the end of this method, which reads its
        // children.
        this.indicatorContainer = findViewById(ViewResIds.indicatorLayout);
        findViewById(ViewResIds.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IgnoreBatteryGuideActivity.this.finish();
            }
        });
        this.nextButton = findViewById(ViewResIds.nextButton);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From page 0, the page state and labels are updated first, then the list jumps to
                // page 1 without animation.
                if (IgnoreBatteryGuideActivity.this.currentPage == 0) {
                    IgnoreBatteryGuideActivity.this.currentPage = 1;
                    IgnoreBatteryGuideActivity.this.updatePage(IgnoreBatteryGuideActivity.this.currentPage);
                    IgnoreBatteryGuideActivity.this.layoutManager.scrollToPosition(IgnoreBatteryGuideActivity.this.currentPage);
                    return;
                }
                // Any page other than 0 sets RESULT_OK and closes the guide.
                IgnoreBatteryGuideActivity.this.setResult(RESULT_OK);
                IgnoreBatteryGuideActivity.this.finish();
            }
        });
        // Starts on page 0 with the next label and the first dot highlighted.
        this.currentPage = 0;
        updatePage(this.currentPage);
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityIgnoreBatteryGuide;
    }

    public static class GuideAdapter extends RecyclerView.Adapter {
        private final Context context;

        public GuideAdapter(Context context) {
            this.context = context;
        }

        public void bindItem(GuideViewHolder holder, int position) {
            // Positions outside 0 to getItemCount() - 1 are ignored.
            if (position >= 0 && position < getItemCount()) {
                holder.bindPage(position);
            }
        }

        @Override
        public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(this.context).inflate(StyleResIds.itemIgnoreBatteryGuide, parent, false);
            return new GuideViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Fixed at two pages to match the two indicators and the two step strings.
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((GuideViewHolder) viewHolder, position);
        }
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        private final TextView indexText;
        private final TextView titleText;
        private final AppCompatImageView iconView;

        public GuideViewHolder(View itemView) {
            super(itemView);
            this.indexText = itemView.findViewById(ViewResIds.stepIndexText);
            this.titleText = itemView.findViewById(ViewResIds.stepDescriptionText);
            this.iconView = itemView.findViewById(ViewResIds.stepImage);
        }

        public void bindPage(int page) {
            Locale locale = LocaleUtils.getLocale();
            // The index text is 1-based, so page 0 shows 1.
            this.indexText.setText(String.valueOf(page + 1));
            if (page == 0) {
                this.titleText.setText(StringIds.batteryGuideStep1);
            } else if (page == 1) {
                this.titleText.setText(StringIds.batteryGuideStep2);
            }
            // Chinese with a country containing hk or tw uses the Tw images, and other Chinese
            // locales use the Zh images. Every other language gets the default ones. For example,
            // zh_CN gives Zh, zh_TW gives Tw and en_US falls through to default.
            if ("zh".equalsIgnoreCase(locale.getLanguage())) {
                String country = locale.getCountry();
                // The country code is lowercased before the substring test, so HK and TW match
                // too.
                if (!country.toLowerCase().contains("hk") && !country.toLowerCase().contains("tw")) {
                    if (page == 0) {
                        this.iconView.setImageResource(IdResIds.batteryGuideStep1Zh);
                        return;
                    } else if (page == 1) {
                        this.iconView.setImageResource(IdResIds.batteryGuideStep2Zh);
                        return;
                    } else {
                        return;
                    }
                } else if (page == 0) {
                    this.iconView.setImageResource(IdResIds.batteryGuideStep1Tw);
                    return;
                } else if (page == 1) {
                    this.iconView.setImageResource(IdResIds.batteryGuideStep2Tw);
                    return;
                } else {
                    return;
                }
            }
            if (page == 0) {
                this.iconView.setImageResource(IdResIds.batteryGuideStep1Default);
            } else if (page == 1) {
                this.iconView.setImageResource(IdResIds.batteryGuideStep2Default);
            }
        }
    }
}
