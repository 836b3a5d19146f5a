package app.lockstate;

/**
 * Tells the registered pages whether the set-up tips are to be shown. Nothing in the app turns
 * them on, so a page is only told, when it asks, that they are hidden.
 */
public class LockStateNotifier {

    private static final LockStateNotifier INSTANCE = new LockStateNotifier();

    public static LockStateNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * With notifyNow the listener is told the current state at once.
     */
    public void register(TipsListener listener, boolean notifyNow) {
        if (listener != null && notifyNow) {
            listener.setTipsVisible(false);
        }
    }

    public void unregister(TipsListener listener) {
    }
}
