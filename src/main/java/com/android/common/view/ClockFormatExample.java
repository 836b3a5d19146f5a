package com.android.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

public class ClockFormatExample extends FrameLayout {
    private final ImageClockView clock;
    private final View dividerView;
    private final LinearLayout container;
    private final TextView dateView;
    private final View selectedIndicator;
    private final TextView titleView;

    public ClockFormatExample(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ClockFormatExample(Context context, AttributeSet attributeSet, int i10) {
        super(context, attributeSet, i10);

        View.inflate(context, StyleResIds.clockFormatExampleLayout, this);
        this.container = (LinearLayout) findViewById(ViewResIds.clockFormatContainer);
        this.titleView = (TextView) findViewById(ViewResIds.clockFormatTitle);
        this.dividerView = findViewById(ViewResIds.clockFormatDivider);
        this.clock = (ImageClockView) findViewById(ViewResIds.clockFormatClock);
        this.dateView = (TextView) findViewById(ViewResIds.clockFormatDate);
        this.selectedIndicator = findViewById(ViewResIds.clockFormatSelected);
    }

    /**
     * str becomes the title. The clock reduces the hour modulo 12.
     */
    public void setClockTime(int i10, int i11, String str) {
        this.titleView.setText(str);
        this.clock.setTime(i10, i11);
    }

    public void setDate2(String str) {
        this.dateView.setText(str);
    }

    /**
     * Styles the preview for format indexes 0 to 5; any other value returns with nothing changed.
     * 17 is Gravity.CENTER, 8388611 is Gravity.START, and text size unit 2 is sp.
     */
    public void setLayoutGravity(int i10) {
          if (i10 != 0) {
            if (i10 != 1) {
               if (i10 != 2) {
                 if (i10 != 3) {
                   if (i10 != 4) {
                     // Only this case changes title and divider visibility. Other cases leave
                     // whatever visibility an earlier call set.
                     if (i10 == 5) {
                       this.container.setGravity(17);
                         this.titleView.setVisibility(GONE);
                          this.dividerView.setVisibility(VISIBLE);
                          this.clock.setColor(-872415232);
                         this.dateView.setTextColor(1711276032);
                          this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                          this.dateView.setTextSize(2, 6);
                        return;
                     }
                    return;
                   }
                  // Case 4 is centered, with a small light title over a large date.
                  this.container.setGravity(17);
                   this.titleView.setTextColor(1711276032);
                   this.dateView.setTextColor(-872415232);
                   this.titleView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                  this.titleView.setTextSize(2, 6);
                  this.dateView.setTextSize(2, 20);
                  return;
                }
               // Case 3 is start-aligned, with an 18sp title and a 14sp light date.
               this.container.setGravity(8388611);
                 this.titleView.setTextColor(-872415232);
               this.dateView.setTextColor(1291845632);
                this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                this.titleView.setTextSize(2, 18);
                this.dateView.setTextSize(2, 14);
                return;
             }
            // Case 2 is centered, with an 18sp title and a 6sp light date.
            this.container.setGravity(17);
             this.titleView.setTextColor(-872415232);
             this.dateView.setTextColor(1711276032);
             this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
             this.titleView.setTextSize(2, 18);
             this.dateView.setTextSize(2, 6);
             return;
           }
          // Case 1 is start-aligned, with a 16sp title.
          this.container.setGravity(8388611);
           this.titleView.setTextColor(-872415232);
           this.dateView.setTextColor(1711276032);
           this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
           this.titleView.setTextSize(2, 16);
           this.dateView.setTextSize(2, 6);
           return;
         }
         // Case 0 is centered, with a 20sp title.
         this.container.setGravity(17);
         this.titleView.setTextColor(-872415232);
         this.dateView.setTextColor(1711276032);
         this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
         this.titleView.setTextSize(2, 20);
         this.dateView.setTextSize(2, 6);
    }


    @Override
    public void setSelected(boolean z10) {
        super.setSelected(z10);
        // The indicator follows the selected state and collapses with GONE when not selected.
        this.selectedIndicator.setVisibility(z10 ? VISIBLE : GONE);
    }
}
