// Stand-in for the app maker's banner options, which are not available. No banner is loaded, so
// the options are not kept.
package app.banner;

import app.position.AdPosition;

public class BannerConfig {

    public BannerConfig setAutoRefresh(boolean autoRefresh) {
        return this;
    }

    public BannerConfig setPreload(boolean preload) {
        return this;
    }

    public BannerConfig setPosition(AdPosition position) {
        return this;
    }
}
