/*
 * Builds date and time strings for the lock screen from settings in LockScreenSettings and
 * LockWindowManager. The chosen time style and 12/24-hour pattern are cached in static fields
 * after the first read, and the setters write both the cache and the stored setting so the two
 * stay in step. Formatters are built per call with getFormatLocale, so a change to the
 * English-language switch applies on the next format. It also maps the background index and a
 * digit to theme title and digit image resources, and renders timestamps either as a clock time or
 * as a "time ago" text.
 */
package app.permission2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.lockscreen2.LockScreenSettings;
import app.resources2.IdResIds;
import app.resources2.StringIds;

import common.AppContext;

import com.android.common.module.lock.LockWindowManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatter {

  /** 日期格式 */
  public final static String FMT_YMD_RESET = "MM/dd";
  public final static String FMT_YMD_DEFAULT = "yyyy-MM-dd";
  public final static String FMT_YMD_RULE = "MM/dd/yyy";
  public final static String FMT_YMD_ANTITHESIS = "dd/MM/yyy";

  /** 日期格式样式，-1 表示尚未读取 */
  private static int timeFormatStyle = -1;

  /** 时间制式，如 "12" 或 "24" */
  private static String timeFormatPattern;

  /**
   * Loads the stored index only on the first call and returns the cached value afterwards. A value
   * written to LockScreenSettings by other code is not seen unless setTimeFormatStyle is used.
   */
  public static int getTimeFormatStyle() {
    if (timeFormatStyle == -1) {
      timeFormatStyle = LockScreenSettings.getInstance().getDataFormatLockScreenIndex();
    }
    return timeFormatStyle;
  }

  /**
   * Styles 1-4 pick their own pattern string resource, and every other value uses the default
   * pattern. A new SimpleDateFormat is made per call, so no instance is shared between threads.
   */
  public static SimpleDateFormat createTimeFormat(int style) {
    Context context = AppContext.getInstance().getContext();
    final String pattern = switch (style) {
      case 1 -> context.getString(StringIds.timePatternStyle1);
      case 2 -> context.getString(StringIds.timePatternStyle2);
      case 3 -> context.getString(StringIds.timePatternStyle3);
      case 4 -> context.getString(StringIds.timePatternStyle4);
      default -> context.getString(StringIds.timePatternDefault);
    };
    return new SimpleDateFormat(pattern, getFormatLocale());
  }

  public static String formatCurrentTime(int style) {
    return createTimeFormat(style).format(new Date());
  }

  public static String getFormattedTime() {
    return formatCurrentTime(getTimeFormatStyle());
  }

  /**
   * Styles 1 and 2 both give month/day/year, style 3 gives day/month/year, and style 4 gives
   * year-month-day. Any other value, including 0, gives month/day only.
   */
  public static SimpleDateFormat createDateFormat(int style) {
    String pattern;
    switch (style) {
      case 1, 2 -> pattern = FMT_YMD_RULE;
      case 3 -> pattern = FMT_YMD_ANTITHESIS;
      case 4 -> pattern = FMT_YMD_DEFAULT;
      default -> pattern = FMT_YMD_RESET;
    }
    return new SimpleDateFormat(pattern, getFormatLocale());
  }

  /**
   * Background indexes 1-6 select their theme title, and any other index falls back to the default
   * title.
   */
  public static int getLockStyleTitle() {
    switch (LockWindowManager.getSettings().getBackgroundIndex()) {
      case 1:
        return IdResIds.theme1Title;
      case 2:
        return IdResIds.theme2Title;
      case 3:
        return IdResIds.theme3Title;
      case 4:
        return IdResIds.theme4Title;
      case 5:
        return IdResIds.theme5Title;
      case 6:
        return IdResIds.theme6Title;
      default:
        return IdResIds.themeDefaultTitle;
    }
  }

  /**
   * Uses a two-level lookup. The background index picks the theme, with 1-6 having their own and
   * any other index using the default. The style then picks the digit: 1-9 map to their own
   * digits, and every other value, such as 0 or 10, maps to digit 0. For example, background 3
   * with style 7 returns theme3Digit7.
   */
  public static int getLockStyleIcon(int style) {
    switch (LockWindowManager.getSettings().getBackgroundIndex()) {
      case 1:
        switch (style) {
          case 1:
            return IdResIds.theme1Digit1;
          case 2:
            return IdResIds.theme1Digit2;
          case 3:
            return IdResIds.theme1Digit3;
          case 4:
            return IdResIds.theme1Digit4;
          case 5:
            return IdResIds.theme1Digit5;
          case 6:
            return IdResIds.theme1Digit6;
          case 7:
            return IdResIds.theme1Digit7;
          case 8:
            return IdResIds.theme1Digit8;
          case 9:
            return IdResIds.theme1Digit9;
          default:
            return IdResIds.theme1Digit0;
        }
      case 2:
        switch (style) {
          case 1:
            return IdResIds.theme2Digit1;
          case 2:
            return IdResIds.theme2Digit2;
          case 3:
            return IdResIds.theme2Digit3;
          case 4:
            return IdResIds.theme2Digit4;
          case 5:
            return IdResIds.theme2Digit5;
          case 6:
            return IdResIds.theme2Digit6;
          case 7:
            return IdResIds.theme2Digit7;
          case 8:
            return IdResIds.theme2Digit8;
          case 9:
            return IdResIds.theme2Digit9;
          default:
            return IdResIds.theme2Digit0;
        }
      case 3:
        switch (style) {
          case 1:
            return IdResIds.theme3Digit1;
          case 2:
            return IdResIds.theme3Digit2;
          case 3:
            return IdResIds.theme3Digit3;
          case 4:
            return IdResIds.theme3Digit4;
          case 5:
            return IdResIds.theme3Digit5;
          case 6:
            return IdResIds.theme3Digit6;
          case 7:
            return IdResIds.theme3Digit7;
          case 8:
            return IdResIds.theme3Digit8;
          case 9:
            return IdResIds.theme3Digit9;
          default:
            return IdResIds.theme3Digit0;
        }
      case 4:
        switch (style) {
          case 1:
            return IdResIds.theme4Digit1;
          case 2:
            return IdResIds.theme4Digit2;
          case 3:
            return IdResIds.theme4Digit3;
          case 4:
            return IdResIds.theme4Digit4;
          case 5:
            return IdResIds.theme4Digit5;
          case 6:
            return IdResIds.theme4Digit6;
          case 7:
            return IdResIds.theme4Digit7;
          case 8:
            return IdResIds.theme4Digit8;
          case 9:
            return IdResIds.theme4Digit9;
          default:
            return IdResIds.theme4Digit0;
        }
      case 5:
        switch (style) {
          case 1:
            return IdResIds.theme5Digit1;
          case 2:
            return IdResIds.theme5Digit2;
          case 3:
            return IdResIds.theme5Digit3;
          case 4:
            return IdResIds.theme5Digit4;
          case 5:
            return IdResIds.theme5Digit5;
          case 6:
            return IdResIds.theme5Digit6;
          case 7:
            return IdResIds.theme5Digit7;
          case 8:
            return IdResIds.theme5Digit8;
          case 9:
            return IdResIds.theme5Digit9;
          default:
            return IdResIds.theme5Digit0;
        }
      case 6:
        switch (style) {
          case 1:
            return IdResIds.theme6Digit1;
          case 2:
            return IdResIds.theme6Digit2;
          case 3:
            return IdResIds.theme6Digit3;
          case 4:
            return IdResIds.theme6Digit4;
          case 5:
            return IdResIds.theme6Digit5;
          case 6:
            return IdResIds.theme6Digit6;
          case 7:
            return IdResIds.theme6Digit7;
          case 8:
            return IdResIds.theme6Digit8;
          case 9:
            return IdResIds.theme6Digit9;
          default:
            return IdResIds.theme6Digit0;
        }
      default:
        switch (style) {
          case 1:
            return IdResIds.themeDefaultDigit1;
          case 2:
            return IdResIds.themeDefaultDigit2;
          case 3:
            return IdResIds.themeDefaultDigit3;
          case 4:
            return IdResIds.themeDefaultDigit4;
          case 5:
            return IdResIds.themeDefaultDigit5;
          case 6:
            return IdResIds.themeDefaultDigit6;
          case 7:
            return IdResIds.themeDefaultDigit7;
          case 8:
            return IdResIds.themeDefaultDigit8;
          case 9:
            return IdResIds.themeDefaultDigit9;
          default:
            return IdResIds.themeDefaultDigit0;
        }
    }
  }

  public static Locale getFormatLocale() {
    // Uses English whenever isUseEnglishLanguageEnabled() reports true, otherwise the device default locale.
    if (LockWindowManager.getSettings().isUseEnglishLanguageEnabled()) {
      return Locale.ENGLISH;
    }
    return Locale.getDefault();
  }

  /**
   * With ModeCheck.getMode() fixed at 1, the relative branch always runs. The clock branch
   * compares day numbers taken from epoch milliseconds divided by 86,400,000, so "today" is a UTC
   * day. It shows only the time for today, otherwise month/day plus the time.
   */
  public static String formatRelativeTime(long timestamp) {
    Context context = AppContext.getInstance().getContext();
    String timeStr;

    if (ModeCheck.isModeZero()) {
      boolean is24Hour = is24HourFormat();
      long today = new Date().getTime() / 86400000L;
      long targetDay = timestamp / 86400000L;
      String format = is24Hour ? "MM/dd HH:mm" : "MM/dd h:mm aa";

      if (today == targetDay) {
        format = is24Hour ? "HH:mm" : "h:mm aa";
      }

      timeStr = new SimpleDateFormat(format, getFormatLocale()).format(timestamp);
    } else {
      // Splits the difference into days, leftover hours and leftover minutes. For 5,400,000 ms
      // this gives 0 days, 1 hour and 30 minutes, so the hours text with "1" is used; 45 days
      // gives 45/30 = 1 month. Under one minute gives the just-now text. A future timestamp makes
      // the difference negative, so 120,000 ms ahead gives minutes of -2.
      long diff = System.currentTimeMillis() - timestamp;
      long days = diff / 86400000L;
      long hours = diff % 86400000L / 3600000L;
      long minutes = diff % 3600000L / 60000L;

      if (days > 0L && days < 30L) {
        timeStr = days + context.getResources().getString(StringIds.daysAgo);
      } else if (days >= 30L) {
        timeStr = days / 30L + context.getResources().getString(StringIds.monthsAgo);
      } else if (hours > 0L) {
        timeStr = hours + context.getResources().getString(StringIds.hoursAgo);
      } else if (minutes == 0L) {
        timeStr = context.getResources().getString(StringIds.justNow);
      } else {
        timeStr = minutes + context.getResources().getString(StringIds.minutesAgo);
      }
    }
    return timeStr;
  }

  /**
   * The pattern goes straight to SimpleDateFormat, which throws IllegalArgumentException for an
   * invalid pattern.
   */
  public static String formatDate(String pattern) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, getFormatLocale());
    return simpleDateFormat.format(new Date());
  }

  /**
   * A null or empty cache triggers a reload, so an empty stored value is read again on every call.
   */
  public static String getTimeFormatPattern() {
    if (TextUtils.isEmpty(timeFormatPattern)) {
      timeFormatPattern = LockScreenSettings.getInstance().getTimeFormatType();
    }
    return timeFormatPattern;
  }

  public static boolean is24HourFormat() {
    String timePattern = getTimeFormatPattern();
    // 优先使用应用内设置，否则跟随系统
    if ("24".equals(timePattern)) {
      return true;
    } else if ("12".equals(timePattern)) {
      return false;
    }

    // With no in-app choice, the system "time_12_24" setting decides. When that setting is unset
    // or empty, DateFormat.is24HourFormat supplies the device default.
    String setting = Settings.System.getString(AppContext.getInstance().getContext().getContentResolver(), "time_12_24");
    if (TextUtils.isEmpty(setting)) {
      return DateFormat.is24HourFormat(AppContext.getInstance().getContext());
    }
    return "24".equals(setting);
  }

  /**
   * Writes both the cache and the stored setting, so is24HourFormat sees the new value on its next
   * call.
   */
  public static void setTimeFormatPattern(String pattern) {
    timeFormatPattern = pattern;
    LockScreenSettings.getInstance().setTimeFormatType(pattern);
  }

  /**
   * Updates the cached style and the stored index together, so getTimeFormatStyle and
   * getFormattedTime use the new style at once.
   */
  public static void setTimeFormatStyle(int style) {
    timeFormatStyle = style;
    LockScreenSettings.getInstance().setDataFormatLockScreenIndex(style);
  }
}
