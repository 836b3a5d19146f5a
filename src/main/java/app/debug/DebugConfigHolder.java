/*
 * Holds one process-wide DebugConfig, created lazily as a DefaultDebugConfig on the first
 * getInstance call unless setInstance has already replaced it.
 */
package app.debug;

public abstract class DebugConfigHolder {
    private static DebugConfig instance;

    public static DebugConfig getInstance() {
        if (DebugConfigHolder.instance == null) {
            DebugConfigHolder.instance = new DefaultDebugConfig();
        }
        return DebugConfigHolder.instance;
    }

    /**
     * 替换配置
     */
    public static void setInstance(DebugConfig instance) {
        DebugConfigHolder.instance = instance;
    }
}
