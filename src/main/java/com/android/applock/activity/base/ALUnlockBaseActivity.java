/*
 * A base for unlock screens that keeps the launching Intent and reads the target package from its
 * "key_start_package_name" extra. It resolves that package lazily into an AppInfo and caches it.
 * Subclasses must set intent before calling getAppInfo, and must clear appInfo when the intent
 * changes.
 */
package com.android.applock.activity.base;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.applist.AppInfo;
import app.applist.AppInfoUtils;

import app.lock.password.PermissionHelper;

public abstract class ALUnlockBaseActivity extends AppCompatActivity {

    public static boolean unlocking;


    /* AppInfo: 应用信息 */
    protected AppInfo appInfo;

    /* Intent: 启动Intent */
    protected Intent intent;

    protected boolean hasStarted = false;


    /**
     * The returned value comes from AppInfoUtils. Any exception, such as a package that is not
     * installed, makes the method return null.
     */
    private AppInfo loadAppInfo(String packageName) {
        try {
            AppInfo appInfo = new AppInfo();
            appInfo.setIndex(10086);
            appInfo.setPackageName(packageName);
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            return AppInfoUtils.createAppInfo(getPackageManager(), packageInfo.applicationInfo);
        } catch (Exception e) {
        }
        return null;
    }

    protected AppInfo getAppInfo() {
        // A failed lookup leaves appInfo null, so the next call tries again instead of caching the
        // failure.
        if (appInfo != null) {
            return appInfo;
        }
        String packageName = getStartPackageName();
        if (packageName != null) {
            appInfo = loadAppInfo(packageName);
            return appInfo;
        }
        return null;
    }

    protected String getStartPackageName() {
        if (intent != null) {
            return intent.getStringExtra("key_start_package_name");
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default handling, the user is sent to the home screen.
        PermissionHelper.goToHomeScreen(this);
    }
}
