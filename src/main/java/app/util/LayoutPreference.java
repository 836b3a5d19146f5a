/*
 * Singleton that stores the content bottom padding as a float in the preference set named
 * ShardPreference_PU.
 */
package app.util;

import common.AppContext;
import app.util.ScreenUtils;
import prefs.BasePreference;

public class LayoutPreference extends BasePreference {
    private volatile static LayoutPreference instance;

    public LayoutPreference() {
        super("ShardPreference_PU");
    }

    public static LayoutPreference getInstance() {
        if (null == instance) {
            synchronized (LayoutPreference.class) {
                if (null == instance) {
                    instance = new LayoutPreference();
                }
            }
        }
        return instance;
    }

    public float getContentBottomPadding() {
        // Until a value is saved, defaults to one eighth of the current screen height, e.g. 300 on
        // a screen 2400 px tall.
        return getFloat("ContentBottomLayoutPadding", ScreenUtils.getScreenHeight(AppContext.getInstance().getContext()) * 0.125f);
    }

    public void setContentBottomPadding(float padding) {
        putFloat("ContentBottomLayoutPadding", padding);
    }
}
