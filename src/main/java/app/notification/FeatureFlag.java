/*
 * Holds one immutable enabled flag fixed at construction; the no-argument constructor sets it
 * true.
 */
package app.notification;

/**
 * 功能标志类，用于标记功能状态
 */
public
class FeatureFlag
{
    private final boolean enabled;
    
    /**
     * 创建一个启用的功能标志
     */
    public FeatureFlag() {
        this(true);
    }
    
    /**
     * 创建指定状态的功能标志
     * @param enabled 功能是否启用
     */
    public FeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }
}
