// Stand-in for the app maker's banner manager, which is not available. No banner is loaded or
// shown; its gift source (the cross-promotion service) has no apps.
package app.banner;

import android.content.Context;

import app.gift.GiftManager;

public class BannerManager {

    private static final BannerManager INSTANCE = new BannerManager();

    private final GiftManager giftManager = new GiftManager();

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Context context, BannerConfig config) {
    }

    public void release() {
    }

    public GiftManager getGiftManager() {
        return giftManager;
    }
}
