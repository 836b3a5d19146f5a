/*
 * Lazily created singleton wrapping the system vibrator service taken from the application
 * context; vibrate uses a fixed 100 ms, and both methods do nothing when getSystemService returned
 * null.
 */
package app.ads;

import common.AppContext;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {
    private static volatile VibratorHelper instance;
    private final Vibrator vibrator;

    private VibratorHelper() {
        Context context = AppContext.getInstance().getContext();
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorHelper getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the lock
        // ensure only one helper is built across threads.
        if (instance == null) {
            synchronized (VibratorHelper.class) {
                if (instance == null) {
                    instance = new VibratorHelper();
                }
            }
        }
        return instance;
    }

    public void vibrate() {
        vibrateFor(100);
    }

    public void vibrateFor(long duration) {
        if (this.vibrator != null) {
            this.vibrator.vibrate(duration);
        }
    }
}
