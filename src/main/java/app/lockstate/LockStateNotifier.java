package app.lockstate;

/**
 * Tells the registered pages the set-up tips' state. Nothing in the app changes it, so a page is
 * only told, when it asks, the one state there is: false (LockSettingsFragment then hides its tip
 * marks).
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
