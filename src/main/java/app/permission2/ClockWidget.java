/*
 * Drives a lock-screen clock layout. The constructor finds optional digit, icon and text views
 * under a root view, tints them with the theme color and hides the clock or date groups the lock
 * settings switch off. Callers then refresh the display through updateClock, updateDate,
 * updateDividers and updateCustomText, each reading LockWindowManager settings at call time. Time
 * text comes from SimpleDateFormat instances built once in the constructor, and the format methods
 * expose those same formats to other callers. Most views are null-checked, but the dividers,
 * custom text, date text and week text are used directly.
 */
package app.permission2;

import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.lockscreen2.LockScreenSettings;
import app.resources2.I18nResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.ImageClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ClockWidget {
    public static final int[] PALETTE = new int[]{
            -1, -16777216, -6936, -18505,
            -38294, -50387, -4776932, -1596,
            -141259, -415707, -36797, -1292011,
            -7444, -15136, -29759, -49023,
            -720809, -925953, -2252312, -2662165,
            -4518772, -9823334, -4661505, -8276486,
            -13077298, -13615201, -14476674, -4064769,
            -9705729, -14238758, -16540699, -16757107,
            -1507352, -3871519, -11872074, -16738393,
            -16752540, -985917, -4332145, -2825897,
            -9727450, -13407970, -1562, -662616,
            -4092333, -8107980, -11915737
    };
    /**
     * Seven week-day string resource ids in week_day_1 to week_day_7 order, so a zero-based index
     * picks the matching day.
     */
    public static final int[] WEEK_DAY_IDS = {I18nResIds.week_day_1, I18nResIds.week_day_2, I18nResIds.week_day_3, I18nResIds.week_day_4, I18nResIds.week_day_5, I18nResIds.week_day_6, I18nResIds.week_day_7};
    /**
     * 时间：短星期名
     */
    private final SimpleDateFormat shortWeekdayFormat;
    /**
     * 时间：星期名
     */
    private final SimpleDateFormat weekdayFormat;
    /**
     * 时间：年份
     */
    private final SimpleDateFormat yearFormat;
    /**
     * 时间：12 小时制时间
     */
    private final SimpleDateFormat timeFormat;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat secondaryDateFormat;

    /**
     * 顶部分割线
     */
    private final View topDivider;
    /**
     * 底部分割线
     */
    private final View bottomDivider;
    private final AppCompatImageView hourTensView;
    private final AppCompatImageView hourOnesView;
    private final AppCompatImageView weekIconView;
    private final AppCompatImageView minuteTensView;
    private final AppCompatImageView minuteOnesView;
    private final TextView dateText;
    private final AppCompatImageView dateIcon;
    private final TextView weekText;
    private final AppCompatImageView yearIcon;
    private final TextView yearText;
    private final TextView customText;
    private final ImageClockView clockView;

    public ClockWidget(View root) {
        // The four pattern formats share DateFormatter's locale. The two style-dependent formats
        // are built from the time format style as read once here, so they do not follow a later
        // style change. SimpleDateFormat is not thread-safe, so the format methods belong on one
        // thread.
        Locale locale = DateFormatter.getFormatLocale();
        this.shortWeekdayFormat = new SimpleDateFormat("EE", locale);
        this.weekdayFormat = new SimpleDateFormat("EEEE", locale);
        this.yearFormat = new SimpleDateFormat("yyyy", locale);
        this.timeFormat = new SimpleDateFormat("hh:mm", locale);
        this.dateFormat = DateFormatter.createTimeFormat(DateFormatter.getTimeFormatStyle());
        this.secondaryDateFormat = DateFormatter.createDateFormat(DateFormatter.getTimeFormatStyle());

        topDivider = root.findViewById(ViewResIds.top_divider);
        bottomDivider = root.findViewById(ViewResIds.bottom_divider);
        hourTensView = root.findViewById(ViewResIds.hour_tens);
        hourOnesView = root.findViewById(ViewResIds.hour_ones);
        weekIconView = root.findViewById(ViewResIds.week_icon);
        // The week icon gets its image once here from the lock style title; updateClock does not
        // change it.
        setImage(weekIconView, DateFormatter.getLockStyleTitle());
        minuteTensView = root.findViewById(ViewResIds.minute_tens);
        minuteOnesView = root.findViewById(ViewResIds.minute_ones);
        clockView = root.findViewById(ViewResIds.image_clock);

        dateText = root.findViewById(ViewResIds.date_text);
        dateIcon = root.findViewById(ViewResIds.date_icon);
        weekText = root.findViewById(ViewResIds.week_text);
        yearIcon = root.findViewById(ViewResIds.year_icon);
        yearText = root.findViewById(ViewResIds.year_text);
        customText = root.findViewById(ViewResIds.custom_text);

        // Tinting comes first and neither step forces a view visible, so a hidden view stays
        // hidden with its color already set.
        applyTheme();
        applyDisplaySwitches();
    }

    /**
     * The display settings switch the clock and the date off; nothing is forced visible here, so
     * each layout keeps its own visibility while they are on.
     */
    private void applyDisplaySwitches() {
        // Switched-off groups are set GONE, so they also give up their layout space.
        if (!LockWindowManager.getSettings().isClockEnabled()) {
            hide(hourTensView, hourOnesView, minuteTensView, minuteOnesView, weekIconView, clockView);
        }
        if (!LockWindowManager.getSettings().isDateEnabled()) {
            hide(dateIcon, dateText, weekText, yearIcon, yearText);
        }
    }

    private static void hide(View... views) {
        for (View view : views) {
            ViewUtils.setVisibilityIfNotNull(view, View.GONE);
        }
    }

    private void tintImage(AppCompatImageView view) {
        if (view != null) {
            // SRC_IN keeps only the image's alpha and paints it in the theme color.
            view.setColorFilter(LockWindowManager.getSettings().getThemeColor(), PorterDuff.Mode.SRC_IN);
        }
    }

    private void setImage(AppCompatImageView view, int id) {
        if (view != null) view.setImageResource(id);
    }

    private void tintText(TextView textView) {
        if (textView != null) {
            textView.setTextColor(LockWindowManager.getSettings().getThemeColor());
        }
    }

    private void updateYear() {
        if (yearText != null && yearIcon != null) {
            // The year shows only for time format style 1 with the date enabled. In every other
            // case both year views become GONE, overriding the layout's own visibility. Nothing
            // changes unless both views exist.
            if (DateFormatter.getTimeFormatStyle() == 1 && LockWindowManager.getSettings().isDateEnabled()) {
                yearIcon.setVisibility(View.VISIBLE);
                yearText.setVisibility(View.VISIBLE);
                yearText.setText(yearFormat.format(System.currentTimeMillis()));
            } else {
                yearIcon.setVisibility(View.GONE);
                yearText.setVisibility(View.GONE);
            }
        }
    }

    public String formatDate() {
        // Uses the style-dependent format built by createTimeFormat, the same one updateDate puts
        // on the week line for clock styles other than 3.
        return dateFormat.format(System.currentTimeMillis());
    }

    public String formatSecondaryDate() {
        return secondaryDateFormat.format(System.currentTimeMillis());
    }

    public CharSequence getCustomText() {
        // customText is not null-checked here, so the layout must contain it.
        return customText.getText();
    }

    public String formatTime() {
        return timeFormat.format(System.currentTimeMillis());
    }

    public String formatWeekday() {
        return weekdayFormat.format(System.currentTimeMillis());
    }

    public String formatShortWeekday() {
        return shortWeekdayFormat.format(System.currentTimeMillis());
    }

    public String formatYear() {
        return yearFormat.format(System.currentTimeMillis());
    }

    public void updateDividers() {
        boolean isShow = LockWindowManager.getSettings().isTopDividerShown();
        // INVISIBLE rather than GONE keeps each divider's space, so hiding one does not shift the
        // rest of the layout. Both divider views must exist because there is no null check.
        topDivider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        isShow = LockWindowManager.getSettings().isBottomDividerShown();
        bottomDivider.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    public void updateCustomText() {
        // Shown only while both the layout editor's owner text switch and the display settings'
        // owner info switch are on.
        boolean isShow = LockWindowManager.getSettings().isCustomTextShown()
                && LockScreenSettings.getInstance().isLockScreenOwnerInfoEnabled();
        String text = LockWindowManager.getSettings().getCustomText();
        // The view shows only when allowed and the text is non-empty. When not allowed, the text
        // is also cleared, so no old text is left in the view.
        customText.setVisibility(isShow && !TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
        customText.setText(isShow ? text : "");
    }

    public void applyTheme() {
        // The theme color is read on each call, so calling this again after a color change
        // re-tints every view; missing views are skipped.
        tintImage(hourTensView);
        tintImage(hourOnesView);
        tintImage(weekIconView);
        tintImage(minuteTensView);
        tintImage(minuteOnesView);
        if (clockView != null) {
            clockView.setColor(LockWindowManager.getSettings().getThemeColor());
        }

        tintText(dateText);
        tintImage(dateIcon);
        tintText(weekText);
        tintImage(yearIcon);
        tintText(yearText);
        tintText(customText);
    }

    public void updateDate() {
        // Clock style 3 shows the upper-cased short weekday with the secondary date and leaves the
        // year untouched. Style 5 shows the short weekday with the main date. Any other style
        // shows the full weekday with the main date. Every style except 3 also refreshes the year.
        int titleStyle = LockWindowManager.getSettings().getClockStyle();
        if (titleStyle == 3) {
            dateText.setText(shortWeekdayFormat.format(System.currentTimeMillis()).toUpperCase());
            weekText.setText(formatSecondaryDate());
        } else if (titleStyle == 5) {
            dateText.setText(shortWeekdayFormat.format(System.currentTimeMillis()));
            weekText.setText(formatDate());
            updateYear();
        } else {
            dateText.setText(weekdayFormat.format(System.currentTimeMillis()));
            weekText.setText(formatDate());
            updateYear();
        }
    }

    public void updateClock() {
        // One Calendar snapshot supplies both the 24-hour digits and the analog clock, which
        // always receives the 24-hour hour.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int _hourTens, _hourOnes, _minuteTens, _minuteOnes;
        if (DateFormatter.is24HourFormat()) {
            // 24-hour format
            _hourTens = hour / 10;
            _hourOnes = hour % 10;
            _minuteTens = minute / 10;
            _minuteOnes = minute % 10;
        } else {
            // In 12-hour mode the digits come from the "hh:mm" string, whose characters 0, 1, 3
            // and 4 are the digits. At 21:37 it reads "09:37", giving 0, 9, 3 and 7.
            String timeStr = formatTime();
            _hourTens = Integer.parseInt(timeStr.substring(0, 1));
            _hourOnes = Integer.parseInt(timeStr.substring(1, 2));
            _minuteTens = Integer.parseInt(timeStr.substring(3, 4));
            _minuteOnes = Integer.parseInt(timeStr.substring(4, 5));
        }
        // DateFormatter.getLockStyleIcon maps each digit to its icon resource.
        setImage(hourTensView, DateFormatter.getLockStyleIcon(_hourTens));
        setImage(hourOnesView, DateFormatter.getLockStyleIcon(_hourOnes));
        setImage(minuteTensView, DateFormatter.getLockStyleIcon(_minuteTens));
        setImage(minuteOnesView, DateFormatter.getLockStyleIcon(_minuteOnes));
        if (clockView != null) {
            clockView.setTime(hour, minute);
        }
    }
}
