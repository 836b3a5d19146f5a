/*
 * Preview tile for one clock display format, made of a title, a divider, an analog clock, a date
 * line and a selection marker. Callers fill it in through setClockTime and setDate, pick a style
 * with setLayoutGravity and mark it with setSelected. All child views are looked up once in the
 * constructor and kept in final fields, so each later method relies on its id being present in the
 * inflated layout.
 */
package com.android.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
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

    public ClockFormatExample(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        View.inflate(context, StyleResIds.clockFormatExampleLayout, this);
        this.container = findViewById(ViewResIds.clockFormatContainer);
        this.titleView = findViewById(ViewResIds.clockFormatTitle);
        this.dividerView = findViewById(ViewResIds.clockFormatDivider);
        this.clock = findViewById(ViewResIds.clockFormatClock);
        this.dateView = findViewById(ViewResIds.clockFormatDate);
        this.selectedIndicator = findViewById(ViewResIds.clockFormatSelected);
    }

    /**
     * Sets the title text and the clock, which reduces the hour modulo 12.
     */
    public void setClockTime(int hour, int minute, String title) {
        this.titleView.setText(title);
        this.clock.setTime(hour, minute);
    }

    public void setDate(String date) {
        this.dateView.setText(date);
    }

    /**
     * Styles the preview for format indexes 0 to 5; any other value returns with nothing changed.
     * Text sizes are in sp.
     */
    public void setLayoutGravity(int format) {
          // Each branch sets only the properties listed in it and nothing is reset first. A
          // property changed by an earlier call, such as the title hidden or the divider shown by
          // format 5, stays that way after switching to another format.
          if (format != 0) {
            if (format != 1) {
               if (format != 2) {
                 if (format != 3) {
                   if (format != 4) {
                     // Format 5 is the only one that hides the title, shows the divider and
                     // recolors the clock; its date uses the light typeface at 6sp.
                     if (format == 5) {
                       this.container.setGravity(Gravity.CENTER);
                         this.titleView.setVisibility(GONE);
                          this.dividerView.setVisibility(VISIBLE);
                          this.clock.setColor(-872415232);
                         this.dateView.setTextColor(1711276032);
                          this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                          this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                        return;
                     }
                    return;
                   }
                  // Format 4 reverses the usual emphasis: a small 6sp light title over a 20sp
                  // date, with the two text colors swapped relative to formats 0 to 2.
                  this.container.setGravity(Gravity.CENTER);
                   this.titleView.setTextColor(1711276032);
                   this.dateView.setTextColor(-872415232);
                   this.titleView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                  this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
                  this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                  return;
                }
               // Format 3 is start-aligned with an 18sp title and, unlike format 1, a larger 14sp
               // date in a color no other format uses.
               this.container.setGravity(Gravity.START);
                 this.titleView.setTextColor(-872415232);
               this.dateView.setTextColor(1291845632);
                this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
                this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                return;
             }
            // Format 2 matches format 0 except for an 18sp title instead of 20sp.
            this.container.setGravity(Gravity.CENTER);
             this.titleView.setTextColor(-872415232);
             this.dateView.setTextColor(1711276032);
             this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
             this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
             this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
             return;
           }
          // Format 1 is the start-aligned counterpart of format 0, with a 16sp title.
          this.container.setGravity(Gravity.START);
           this.titleView.setTextColor(-872415232);
           this.dateView.setTextColor(1711276032);
           this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
           this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
           this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
           return;
         }
         // Format 0 is centered, with a 20sp title and a 6sp light date.
         this.container.setGravity(Gravity.CENTER);
         this.titleView.setTextColor(-872415232);
         this.dateView.setTextColor(1711276032);
         this.dateView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
         this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
         this.dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // When unselected, the indicator is GONE rather than INVISIBLE, so it frees its space.
        this.selectedIndicator.setVisibility(selected ? VISIBLE : GONE);
    }
}
