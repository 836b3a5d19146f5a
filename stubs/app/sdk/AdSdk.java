// Stand-in for the app maker's ad and purchase SDK, which is not available. init only marks it
// ready. It is enabled while the billing stand-in (billing.BillingManager) reports a purchase
// ("not paid" unless a test sets it); no ad loads, and its listeners hear only the purchase state
// changes the billing stand-in passes on.
package app.sdk;

import billing.BillingManager;

import java.util.ArrayList;
import java.util.List;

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
        return BillingManager.getInstance().isPremium();
    }

    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    public static class ListenerRegistry {

        private final List<AdListener> listeners = new ArrayList<>();

        public synchronized void register(AdListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        /** Tells every registered listener. */
        public void notifyEvent(int id, AdInfo adInfo) {
            List<AdListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (AdListener listener : copy) {
                listener.onAdEvent(id, adInfo);
            }
        }
    }
}
