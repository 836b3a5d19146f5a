/*
 * Declares the three boolean switches that debug-time behaviour is read from.
 */
package app.debug;

public interface DebugConfig {
    /**
     * 是否是debug模式
     */
    boolean isDebugMode();

    /**
     * 是否是公司内部开发模式
     */
    boolean isInCompany();

    /**
     * 是否使用测试软件源
     */
    boolean isUseTestResource();
}
