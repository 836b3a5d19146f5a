package app.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.applist.AppInfo;

import app.resources2.IdResIds;

import com.android.ijoysoftlib.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import res.AppResources;

public abstract class PackageIconLoader {
    /**
     * Only BaseActivity contexts are checked; any other context counts as alive.
     */
    private static boolean isActivityDestroyed(Context context) {
        return (context instanceof BaseActivity) && ((BaseActivity) context).isDestroyed();
    }

    public static void loadIconInto(ImageView imageView, String packageName, int placeholderResId) {
        if (!isActivityDestroyed(imageView.getContext())) {
            // The same drawable serves as both placeholder and error image, so a failed load
            // leaves it in place.
            Drawable drawable = AppResources.getDrawable(imageView.getContext(), placeholderResId);
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(PackageModelLoader.toPackageKey(packageName)).placeholder(drawable)).error(drawable)).dontAnimate()).into(imageView);
        }
    }

    public static void loadPackageIcon(ImageView imageView, AppInfo appInfo) {
        // Loads nothing unless the index is exactly 10086.
        if (!isActivityDestroyed(imageView.getContext()) && appInfo.getIndex() == 10086) {
            loadIconInto(imageView, appInfo.getPackageName(), IdResIds.defaultAppIcon);
        }
    }
}
