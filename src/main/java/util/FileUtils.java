package util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * File and storage helpers. Every method is null-safe.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Total size in bytes of the internal storage that holds the app's data, or 0 when unknown.
     */
    public static long getTotalSpace(Context context) {
        File dir = getDataDir(context);
        return dir == null ? 0 : dir.getTotalSpace();
    }

    /**
     * Bytes still free for the app on the internal storage, or 0 when unknown.
     */
    public static long getFreeSpace(Context context) {
        File dir = getDataDir(context);
        return dir == null ? 0 : dir.getUsableSpace();
    }

    /**
     * Total RAM of the device in bytes, or 0 when it cannot be read.
     */
    public static long getMemorySize(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    /**
     * Deletes a file, or a directory with everything in it. Returns true when nothing is left at
     * the path (a missing file counts as deleted).
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    /**
     * Deletes the file at path. A directory is emptied first when recursive is true; otherwise only
     * an empty directory can be removed.
     */
    public static boolean delete(String path, boolean recursive) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (recursive) {
            return delete(file);
        }
        return !file.exists() || file.delete();
    }

    private static File getDataDir(Context context) {
        if (context != null && context.getFilesDir() != null) {
            return context.getFilesDir();
        }
        return Environment.getDataDirectory();
    }
}
