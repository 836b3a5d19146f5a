/*
 * Builds the app list for the manager. loadApps queries the PackageManager, skips this app and
 * repeated package names, and turns each entry into an AppInfo. Its hidden flag comes from the
 * source's excluded packages, and its selection and last-update time come from the source's cached
 * apps. The result is then sorted. It runs on the background thread of AbstractAppLoader, and the
 * collator created at construction fixes the locale used for label order.
 */
package app.applist;

import util.AppLog;
import app.util.ArrayUtils;
import app.util.ListUtils;
import app.util.LoadTimer;
import app.util.SafeStrings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import locale.LocaleUtils;

public class AppListLoader extends AbstractAppLoader {

    private final AppSource source;
    private final Collator collator = Collator.getInstance(LocaleUtils.getLocale());

    public AppListLoader(AppSource source) {
        this.source = source;
    }

    /**
     * Linear search by package name; a null or empty name matches nothing, so the caller treats it
     * as not cached.
     */
    private AppInfo findAppByPackage(List apps, String packageName) {
        if (SafeStrings.isEmpty(packageName)) {
            return null;
        }
        Iterator iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo appInfo = (AppInfo) iterator.next();
            if (packageName.equals(appInfo.getPackageName())) {
                return appInfo;
            }
        }
        return null;
    }

    /**
     * Returns null for an incomplete PackageInfo or for this app's own package. An app found in
     * the cached list is marked selected and takes that entry's last-update time; any other app is
     * unselected.
     */
    private AppInfo buildAppInfo(PackageManager pm, List apps, String[] excludedPackages, PackageInfo packageInfo) {
        if (packageInfo != null && packageInfo.applicationInfo != null && packageInfo.packageName != null) {
            // 屏蔽自己
            if (SafeStrings.equals(context.getPackageName(), packageInfo.packageName)) {
                return null;
            }
            AppInfo appInfo = AppInfoUtils.createExternalAppInfo(pm, packageInfo.applicationInfo);
            // An index of -1 means not excluded; any other index marks the app hidden, which
            // AppListManager uses to put it in the hidden group.
            appInfo.setHidden(ArrayUtils.indexOf(excludedPackages, packageInfo.packageName) != -1);
            AppInfo appInfo2 = findAppByPackage(apps, packageInfo.packageName);
            if (appInfo2 != null) {
                appInfo.setSelected(true);
                appInfo.setLastUpdateTime(appInfo2.getLastUpdateTime());
                return appInfo;
            } else {
                appInfo.setSelected(false);
            }
            return appInfo;
        }
        return null;
    }

    /**
     * Keeps one entry per package when an app has several launcher activities and so resolves more
     * than once; the linear scan makes total work grow with the square of the app count.
     */
    private boolean containsPackage(List apps, String packageName) {
        for (Iterator iterator = apps.iterator(); iterator.hasNext(); ) {
            AppInfo app = (AppInfo) iterator.next();
            if (app.getPackageName().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List loadApps() {
        if (AppLog.enabled) {
            LoadTimer.start();
        }
        PackageManager pm = context.getPackageManager();
        List apps = source.getCachedApps();
        String[] excludedPackages = source.getExcludedPackages();
        List appList = new ArrayList();
        // On API 31 and above only apps with a MAIN/LAUNCHER activity are listed; older versions
        // list every installed package.
        if (Build.VERSION.SDK_INT >= 31) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List<ResolveInfo> infoList = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            // Null is returned only when the query came back empty and the load was cancelled; an
            // empty result without cancellation goes on to yield an empty list.
            if (ListUtils.size(infoList) == 0 && isCancelled()) {
                return null;
            }
            for (ResolveInfo resolveInfo : infoList) {
                // A package that cannot be read, such as one removed between the query and
                // getPackageInfo, throws and is skipped so the rest of the list still loads.
                try {
                    String packageName = resolveInfo.activityInfo.packageName;
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    if (!containsPackage(appList, packageName)) {
                        AppInfo appInfo = buildAppInfo(pm, apps, excludedPackages, packageInfo);
                        if (appInfo != null) {
                            appList.add(appInfo);
                        }
                    }
                } catch (Exception e) {
                    // 跳过无法获取信息的应用
                }
            }
        } else {
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
            if (ListUtils.size(packageInfos) == 0 && isCancelled()) {
                return null;
            }
            for (PackageInfo packageInfo : packageInfos) {
                if (!containsPackage(appList, packageInfo.packageName)) {
                    AppInfo appInfo = buildAppInfo(pm, apps, excludedPackages, packageInfo);
                    if (appInfo != null) {
                        appList.add(appInfo);
                    }
                }
            }
        }
        // Newest update first, then localized label order; e.g. times 200 and 100 put the 200 app
        // first, and equal times fall back to the collator on raw labels.
        Collections.sort(appList, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo app1, AppInfo app2) {
                if (app2.getLastUpdateTime() > app1.getLastUpdateTime()) {
                    return 1;
                }
                if (app2.getLastUpdateTime() < app1.getLastUpdateTime()) {
                    return -1;
                }
                return collator.compare(app1.getRawLabel(), app2.getRawLabel());
            }
        });
        if (AppLog.enabled) {
            LoadTimer.logElapsed("LiHuaLog 应用列表加载时间:");
        }
        return appList;
    }

    @Override
    public int getType() {
        return 18;
    }
}
