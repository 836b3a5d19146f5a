/*
 * Glide data fetcher that turns an installed package name, or an APK file path, into its
 * application icon as a PNG byte stream. loadData resolves the ApplicationInfo through the
 * PackageManager captured at construction, loads the icon, rasterizes it with toBitmap, encodes it
 * with toPngStream and hands the stream to Glide's callback. Any exception on that path goes to
 * onLoadFailed instead.
 */
package app.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import com.bumptech.glide.load.DataSource;
import util.AppLog;

public class PackageIconFetcher implements DataFetcher {
    private String packageName;
    private PackageManager packageManager;

    public PackageIconFetcher(Context context, String packageName) {
        this.packageName = packageName;
        this.packageManager = context.getPackageManager();
    }

    /**
     * Everything stays in memory, so the returned stream holds no file or other resource that
     * needs closing.
     */
    private InputStream toPngStream(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        return new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
    }

    /**
     * A BitmapDrawable's own bitmap is returned as is. Other drawables are drawn into a new square
     * ARGB bitmap sized by intrinsic width alone, so their height is ignored. A width of -1, for
     * example, yields 196 by 196.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        if (intrinsicWidth <= 0) {
            // Fallback size for drawables without an intrinsic size
            intrinsicWidth = 196;
        }
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicWidth);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            ApplicationInfo applicationInfo;
            // A leading slash means an APK file path rather than an installed package name
            if (this.packageName.startsWith("/")) {
                // getPackageArchiveInfo gives null for an unparsable file, and the resulting
                // exception ends in onLoadFailed. Setting both source dirs to the path lets
                // loadIcon read resources from the archive.
                applicationInfo = this.packageManager.getPackageArchiveInfo(this.packageName, 1).applicationInfo;
                applicationInfo.sourceDir = this.packageName;
                applicationInfo.publicSourceDir = this.packageName;
            } else {
                applicationInfo = this.packageManager.getApplicationInfo(this.packageName, 0);
            }
            // A null icon makes toBitmap return null and toPngStream throw, which the catch below
            // reports.
            callback.onDataReady(toPngStream(toBitmap(applicationInfo.loadIcon(this.packageManager))));
        } catch (Exception e) {
            boolean debug = AppLog.DEBUG;
            callback.onLoadFailed(e);
        }
    }
}
