/*
 * Static helpers that count apps or total their sizes over a list in which AppInfoGroup entries
 * are expanded into their children. It also has factories that build a selected AppInfo from a
 * PackageManager entry.
 */
package app.applist;

import app.util.ListUtils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public abstract class AppInfoUtils {

    /**
     * 统计选中的应用数量
     */
    public static int countSelectedApps(List apps, boolean includeChild) {
        // A group adds only its children, never itself; with includeChild true every entry counts
        // regardless of selection, so a group of 3 plus one plain app gives 4.
        if (ListUtils.size(apps) == 0) {
            return 0;
        }
        int count = 0;
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo item = (AppInfo) iterator.next();
            if (item instanceof AppInfoGroup) {
                AppInfoGroup group = (AppInfoGroup) item;
                int itemCount = group.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    AppInfo childItem = group.getItem(i);
                    if (includeChild || childItem.isSelected()) {
                        count++;
                    }
                }
            } else if (includeChild || item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 计算选中的应用总大小
     */
    public static long sumSelectedSize(List apps, boolean includeChild) {
        // A null or empty list returns 0 before iterating. Sizes are picked the same way
        // countSelectedApps counts entries, so with includeChild false a group whose selected
        // children are 5 and 7 adds 12.
        if (ListUtils.size(apps) == 0) {
            return 0;
        }
        long size = 0;
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo item = (AppInfo) iterator.next();
            if (item instanceof AppInfoGroup) {
                AppInfoGroup group = (AppInfoGroup) item;
                int itemCount = group.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    AppInfo childItem = group.getItem(i);
                    if (includeChild || childItem.isSelected()) {
                        size += childItem.getSize();
                    }
                }
            } else if (includeChild || item.isSelected()) {
                size += item.getSize();
            }
        }
        return size;
    }

    public static AppInfo createAppInfo(PackageManager pm, ApplicationInfo applicationInfo) {
        AppInfo appInfo = new AppInfo(applicationInfo.packageName);
        applyLabel(appInfo, applicationInfo.loadLabel(pm));
        appInfo.setSelected(true);
        appInfo.setIndex(10086);
        return appInfo;
    }

    /**
     * Same as createAppInfo except that it also records whether the app is installed on external
     * storage.
     */
    public static AppInfo createExternalAppInfo(PackageManager pm, ApplicationInfo info) {
        AppInfo appInfo = new AppInfo(info.packageName);
        applyLabel(appInfo, info.loadLabel(pm));
        appInfo.setSelected(true);
        appInfo.setOnExternalStorage((info.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0);
        appInfo.setIndex(10086);
        return appInfo;
    }

    private static void applyLabel(AppInfo appInfo, CharSequence label) {
        // A null label falls back to a fixed placeholder so later label comparisons always get a
        // string; the category is reset to empty in both cases.
        if (label != null) {
            appInfo.setRawLabel(label.toString());
        } else {
            appInfo.setRawLabel("Unknown");
        }
        appInfo.setCategory("");
    }
}
