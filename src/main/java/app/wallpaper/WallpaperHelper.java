/*
 * Saves a skin image to a public download folder or sets it as home and/or lock-screen wallpaper,
 * each on the background executor. Skins with id 0 are read from app assets after the asset URL
 * prefix is stripped, and others are read from a file path. An AtomicBoolean guard stops a second
 * apply from starting while one is running; such a call returns without running onDone. Otherwise
 * onDone runs at once when there is nothing to set, and is posted to the UI thread after each
 * attempt.
 */
package app.wallpaper;

import executor.BackgroundExecutor;
import common.AppContext;
import util.AppLog;
import util.FileUtils;
import common.IoUtils;
import app.util.ScreenUtils;
import util.ToastUtils;
import app.util.UiThreadPoster;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.android.ijoysoftlib.entity.SkinInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import app.resources2.StringIds;

/**
 * 设置壁纸工具类
 */
public abstract class WallpaperHelper {

    private static final AtomicBoolean applying = new AtomicBoolean(false);
    /**
     * Resolved once when the class loads; each saved file gets a millisecond-timestamp name under
     * it.
     */
    public static final String wallpaperDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/LockScreen/Wallpaper/";

    public static void saveWallpaper(SkinInfo skinInfo) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File dirFile = new File(wallpaperDir);
                // When the folder is missing and cannot be created, only the failure toast is
                // shown and nothing is written.
                if (!dirFile.exists() && !dirFile.mkdirs()) {
                    ToastUtils.showToast(AppContext.instance().getContext(), StringIds.SAVE_FAILED);
                    return;
                }
                // The bytes are copied unchanged, so the .png extension is used whatever the
                // source image's format.
                String filePath = wallpaperDir + System.currentTimeMillis() + ".png";

                InputStream is = null;
                FileOutputStream fos = null;
                Context context = AppContext.instance().getContext();
                try {
                    // Id 0 means the skin ships in assets and its path is an asset URL;
                    // AssetManager.open needs a relative path, so the prefix is removed.
                    if (skinInfo.skinId == 0) {//资源文件(assets)
                        is = context.getAssets().open(skinInfo.skinPath.replace("file:///android_asset/", ""));
                    } else {
                        is = new FileInputStream(skinInfo.skinPath);
                    }

                    fos = new FileOutputStream(filePath);
                    int len;
                    byte[] buf = new byte[1024];
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // The saved path itself is the success toast, then the media scanner is asked
                    // to index the new file so media apps can list it.
                    ToastUtils.showToast(AppContext.instance().getContext(), filePath);

                    MediaScannerConnection.scanFile(context, new String[]{filePath}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
                } catch (Exception e) {
                    AppLog.error("WallPaperHelper", e);
                    ToastUtils.showToast(AppContext.instance().getContext(), StringIds.SAVE_FAILED);
                } finally {
                    // Both streams are closed whether the copy finished or threw.
                    IoUtils.closeQuietly(is);
                    IoUtils.closeQuietly(fos);
                }
            }
        });
    }

    public static boolean isApplying() {
        return applying.get();
    }

    /**
     * Decodes in two passes: first only the bounds, to derive a sample size from image width over
     * screen width, then the pixels. E.g. a 2160-pixel-wide image on a 1080-pixel screen gives
     * inSampleSize 2, halving each dimension, while 1500 pixels rounds to 1.
     */
    private static Bitmap decodeWallpaper(Context context, SkinInfo skinInfo) {
        InputStream is = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            if (skinInfo.skinId == 0) {
                is = context.getAssets().open(skinInfo.skinPath.replace("file:///android_asset/", ""));
            } else {
                is = new FileInputStream(skinInfo.skinPath);
            }
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            options.inJustDecodeBounds = false;
            int sampleSize = Math.round((float) options.outWidth / ScreenUtils.getScreenWidth(context));
            options.inSampleSize = sampleSize;
            long memorySize = FileUtils.getMemorySize(context);
            // A reported size of 0, or one above 2 GiB, decodes at ARGB_8888; otherwise RGB_565 is
            // used, which takes half the memory per pixel but drops alpha and colour depth.
            if (memorySize == 0 || memorySize > 2 * 1024 * 1024 * 1024L) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
            // The first stream was consumed by the bounds pass, so a fresh stream is opened for
            // the real decode.
            if (skinInfo.skinId == 0) {
                is = context.getAssets().open(skinInfo.skinPath.replace("file:///android_asset/", ""));
            } else {
                is = new FileInputStream(skinInfo.skinPath);
            }
            return BitmapFactory.decodeStream(is, null, options);
        } catch (Exception e) {
            // Any read or decode failure returns null, which applyWallpaper turns into a failure
            // toast.
            return null;
        } finally {
            IoUtils.closeQuietly(is);
        }
    }

    /**
     * 设置壁纸
     * @param home true-设为屏幕壁纸，false-不设置屏幕壁纸
     * @param lock 设为锁屏壁纸
     */
    public static void applyWallpaper(Context context, SkinInfo skinInfo, boolean home, boolean lock, Runnable onDone) {
        if (isApplying()) {
            return;
        }
        // With no target or no skin, onDone runs at once on the caller's thread and the guard is
        // never set.
        if (!home && !lock || skinInfo == null) {
            onDone.run();
            return;
        }
        // Set before the task is queued so a call that arrives meanwhile stops at the isApplying
        // check; the finally block clears it.
        applying.set(true);
        BackgroundExecutor.getInstance().execute(() -> {
            int which = 0;
            // Target flags need API 24; before that the plain setBitmap call is used and home and
            // lock are not told apart.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (home) {
                    which |= WallpaperManager.FLAG_SYSTEM;
                }
            }

            Bitmap bitmap = null;
            try {
                bitmap = decodeWallpaper(context, skinInfo);
                if (bitmap != null) {
                    WallpaperManager wpManager = WallpaperManager.getInstance(context);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        if (lock) {
                            which |= WallpaperManager.FLAG_LOCK;
                        }
                        // which holds FLAG_SYSTEM, FLAG_LOCK or both; e.g. home false with lock
                        // true gives FLAG_LOCK alone, so only the lock screen changes.
                        wpManager.setBitmap(bitmap, null, true, which);
                    } else {
                        wpManager.setBitmap(bitmap);
                    }
                    ToastUtils.showToast(context, StringIds.SET_WALLPAPER_SUCCESS);
                } else {
                    ToastUtils.showToast(context, "Failed!");
                }
            } catch (Exception e) {
                AppLog.error("WallPaperHelper", e);
                ToastUtils.showToast(context, "Failed!");
            } finally {
                // Runs on success, failure and exception alike: it frees the bitmap, releases the
                // guard and always hands back to onDone.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                applying.set(false);
                UiThreadPoster.getInstance().post(onDone);
            }
        });
    }
}
