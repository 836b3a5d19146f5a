package app.imagecache;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import common.AppContext;

/**
 * The in-memory picture cache (Glide's).
 */
public class ImageCache {

    private ImageCache() {
    }

    /**
     * Frees the pictures held in memory; call on the main thread (elsewhere it does nothing).
     */
    public static void clear() {
        Context context = AppContext.getInstance().getContext();
        if (context != null && Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }
}
