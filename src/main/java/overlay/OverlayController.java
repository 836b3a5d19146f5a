package overlay;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs delayed work on the main thread, at most one runnable per tag: posting under a tag replaces
 * the runnable still pending under it, and cancel(tag) drops it.
 */
public class OverlayController {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    private OverlayController() {
    }

    public static void postDelayed(final String tag, final Runnable runnable, long delayMillis) {
        synchronized (PENDING) {
            Runnable old = PENDING.remove(tag);
            if (old != null) {
                HANDLER.removeCallbacks(old);
            }
            Runnable wrapper = new Runnable() {
                @Override
                public void run() {
                    synchronized (PENDING) {
                        if (PENDING.get(tag) != this) {
                            return;
                        }
                        PENDING.remove(tag);
                    }
                    runnable.run();
                }
            };
            PENDING.put(tag, wrapper);
            HANDLER.postDelayed(wrapper, delayMillis);
        }
    }

    public static void cancel(String tag) {
        synchronized (PENDING) {
            Runnable old = PENDING.remove(tag);
            if (old != null) {
                HANDLER.removeCallbacks(old);
            }
        }
    }
}
