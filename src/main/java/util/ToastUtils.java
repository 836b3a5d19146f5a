package util;

import android.content.Context;
import android.widget.Toast;

import app.util.UiThreadPoster;

/**
 * Shows toasts from any thread; calls made off the main thread are posted to it. The application
 * context is used, so a finishing activity does not leak.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId), duration);
    }

    /**
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG
     */
    public static void show(Context context, final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        UiThreadPoster.getInstance().runOnMain(() -> Toast.makeText(appContext, text, duration).show());
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }
}
