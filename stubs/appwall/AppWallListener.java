// Stand-in for the visibility listener of the app maker's cross-promotion ("more apps") service,
// which is not available.
package appwall;

public interface AppWallListener {

    /** Whether the app-wall entry should be shown. */
    void onAppWallVisibilityChanged(boolean isShown);
}
