package listener;

/**
 * The app's ad configuration, read through AdConfigProvider.getInstance().getConfig(). No ad
 * network or app wall is available, so everything is off.
 */
public class AdConfigListener {

    /** The "more apps" wall entry in the toolbars stays hidden. */
    public boolean isAppWallEnabled() {
        return false;
    }
}
