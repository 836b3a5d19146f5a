// Stand-in for the data observer of the app maker's cross-promotion ("more apps") service, which
// is not available.
package observer;

public class AppWallObserver {

    private AppWallObserver() {
    }

    public interface Listener {

        /** The list of promoted apps (and so its count) changed. */
        void onDataChanged();
    }
}
