// Stand-in for the app maker's ad and purchase SDK, which is not available. init only marks it
// ready; it is never enabled (purchase state "not paid"), and no ad loads, so no listener is ever
// called and none is kept.
package app.sdk;

public class AdSdk {

    private static final AdSdk INSTANCE = new AdSdk();

    private final ListenerRegistry listenerRegistry = new ListenerRegistry();
    private volatile boolean ready;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return ready;
    }

    public void init(AdConfig config) {
        ready = true;
    }

    public boolean isEnabled() {
        return false;
    }

    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    public static class ListenerRegistry {
        public void register(AdListener listener) {
        }
    }
}
