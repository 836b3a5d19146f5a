// Stand-in for the app maker's "more apps" wall, which is not available. Nothing is shown.
package app.appwall;

import android.app.Activity;

public class AppWall {

    private AppWall() {
    }

    public static void show(Activity activity, AppWallConfig config) {
    }
}
