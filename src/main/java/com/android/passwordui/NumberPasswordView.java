/*
 * Shows one indicator image per password digit, filled or outlined according to how many digits
 * are entered. setNumberPasswordCount inflates a four- or six-slot layout, collects the indicators
 * and reapplies the stored style; setNumberStyle keeps a style only once a nonzero count is set,
 * so the count has to come first for a style to take effect. updateIndicators then redraws the
 * slots from the style's background and border drawables.
 */
package com.android.passwordui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import pattern.style.ImageStyle;

import java.util.ArrayList;

public class NumberPasswordView extends LinearLayout {
    /**
     * Indicator views in slot order, rebuilt by setNumberPasswordCount; it holds six entries when
     * the count is 6 and four otherwise.
     */
    private final ArrayList indicators = new ArrayList();
    private int passwordCount = 0;
    private ImageStyle style;

    public NumberPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    /**
     * Shows the style's overlay on the given line view, or hides the view when there is no
     * overlay; it does nothing without a count and a style.
     */
    private void setIndicatorLine(AppCompatImageView indicatorLine) {
        if (passwordCount != 0 && style != null) {
            Drawable overlay = style.getOverlay();
            if (overlay != null) {
                indicatorLine.setVisibility(VISIBLE);
                indicatorLine.setImageDrawable(overlay);
            } else {
                indicatorLine.setVisibility(GONE);
            }

        }
    }

    /**
     * Slots with an index below filledCount get the background drawable and the rest get the
     * border; 2 with four slots fills slots 0 and 1, and 0 or less fills none.
     */
    public void updateIndicators(int filledCount) {
        if (passwordCount != 0 && style != null) {
            for (int i = 0; i < indicators.size(); ++i) {
                AppCompatImageView indicator = (AppCompatImageView) indicators.get(i);
                indicator.setImageDrawable(i <= filledCount - 1 ? style.getBackground() : style.getBorder());
            }
        }

    }

    public void clearIndicators() {
        // Draws every slot with the border drawable.
        updateIndicators(0);
    }

    public void refreshStyle() {
        this.setNumberStyle(this.style);
    }

    public void setNumberPasswordCount(int count) {
        this.passwordCount = count;
        this.indicators.clear();
        this.removeAllViews();
        // Only a count of exactly 4 selects the four-slot layout; any other count inflates the
        // six-slot one, while slots 4 and 5 are collected only when the count is 6.
        if (this.passwordCount == 4) {
            inflate(getContext(), LayoutRes.INDICATOR_LAYOUT_4, this);
        } else {
            inflate(getContext(), LayoutRes.INDICATOR_LAYOUT_6, this);
        }

        this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_0));
        this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_1));
        this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_2));
        this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_3));
        if (this.passwordCount == 6) {
            this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_4));
            this.indicators.add((AppCompatImageView) this.findViewById(ViewIds.INDICATOR_5));
        }

        // Reapplies the stored style, because removeAllViews discarded the views it was applied
        // to.
        this.refreshStyle();
    }

    public void setNumberStyle(ImageStyle style) {
        // A style passed while the count is 0 is dropped, not stored.
        if (this.passwordCount != 0) {
            this.style = style;
            if (this.style != null) {
                this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_0));
                this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_1));
                this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_2));
                this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_3));
                if (this.passwordCount == 6) {
                    this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_4));
                    this.setIndicatorLine(this.findViewById(ViewIds.INDICATOR_LINE_5));
                }

            }
        }
    }
}
