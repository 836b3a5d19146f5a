// Stand-in for the app maker's banner manager, which is not available. No banner is loaded or
// shown.
package app.banner;

import android.content.Context;

public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Context context, BannerConfig config) {
    }

    public void release() {
    }
}
