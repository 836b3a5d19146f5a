// Stand-in for the app maker's app-wall options, which are not available. No app wall is shown,
// so the options are not kept.
package app.appwall;

public class AppWallConfig {

    public AppWallConfig setShowBack(boolean showBack) {
        return this;
    }

    public AppWallConfig setListener(AppWallListener listener) {
        return this;
    }
}
