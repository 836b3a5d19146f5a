package app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main (UI) thread.
 */
public class UiThreadPoster {

    private static final UiThreadPoster INSTANCE = new UiThreadPoster();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UiThreadPoster() {
    }

    public static UiThreadPoster getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Runs the runnable at once on the main thread, or posts it there from any other thread.
     */
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
