package app.lockstate;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered pages whether the set-up tips are to be shown. Main thread only.
 */
public class LockStateNotifier {

    private static final LockStateNotifier INSTANCE = new LockStateNotifier();

    private final List<TipsListener> listeners = new ArrayList<TipsListener>();
    private boolean tipsVisible;

    public static LockStateNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the listener once. With notifyNow it is told the current state at once.
     */
    public void register(TipsListener listener, boolean notifyNow) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (notifyNow) {
            listener.setTipsVisible(tipsVisible);
        }
    }

    public void unregister(TipsListener listener) {
        listeners.remove(listener);
    }

    public boolean isTipsVisible() {
        return tipsVisible;
    }

    /** Stores the state and tells every registered page. */
    public void setTipsVisible(boolean visible) {
        tipsVisible = visible;
        for (TipsListener listener : new ArrayList<TipsListener>(listeners)) {
            listener.setTipsVisible(visible);
        }
    }
}
