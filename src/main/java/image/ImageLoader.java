package image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import cache.CachePolicy;

/**
 * Loads skin pictures and wallpapers into ImageViews with Glide. A path may be a file path, a
 * file:///android_asset/ URI or a URL. Must be called on the main thread.
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private volatile CachePolicy cachePolicy = CachePolicy.DEFAULT;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Sets Glide up for the process.
     */
    public void init(Application application) {
        if (application != null) {
            Glide.get(application);
        }
    }

    public void setCachePolicy(CachePolicy cachePolicy) {
        this.cachePolicy = cachePolicy != null ? cachePolicy : CachePolicy.DEFAULT;
    }

    public static void load(Context context, String path, ImageView imageView) {
        loadImage(context, path, 0, 0, imageView, null);
    }

    /**
     * @param width    decode width in px; 0 or less keeps the picture's size
     * @param height   decode height in px; 0 or less keeps the picture's size
     * @param listener told when the load ends, may be null
     */
    public static void loadImage(Context context, String path, int width, int height,
                                 ImageView imageView, RequestListener<Drawable> listener) {
        if (imageView == null || !isUsable(context)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            Glide.with(context).clear(imageView);
            return;
        }
        RequestOptions options = new RequestOptions();
        if (INSTANCE.cachePolicy == CachePolicy.NO_CACHE) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(path).apply(options);
        if (listener != null) {
            request = request.listener(listener);
        }
        request.into(imageView);
    }

    /**
     * Cancels a load into the view and frees what it shows, for views being recycled.
     */
    public static void clear(Context context, ImageView imageView) {
        if (imageView != null && isUsable(context)) {
            Glide.with(context).clear(imageView);
        }
    }

    /**
     * Glide refuses a load for a destroyed activity.
     */
    private static boolean isUsable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed();
        }
        return true;
    }
}
