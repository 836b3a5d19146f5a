/*
 * Reports a fixed run mode: getMode returns 1, so isModeZero is false and isModeOne is true.
 */
package app.permission2;

public abstract class ModeCheck {

    /** 获取当前运行模式 */
    public static int getMode() {
        return 1;
    }

    /** 是否为模式 0 */
    public static boolean isModeZero() {
        return getMode() == 0;
    }

    /** 是否为模式 1 */
    public static boolean isModeOne() {
        return getMode() == 1;
    }
}
