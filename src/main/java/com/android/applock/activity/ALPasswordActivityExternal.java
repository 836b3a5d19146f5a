/*
 * Shows the password screen for the forgot-password flow on behalf of a locked package, then hands
 * control back to that package's lock. onResume posts a delayed lock-screen dismissal under the
 * key HideOverlayView. Pressing back or completing a password set cancels that key and asks
 * AppLockManager to lock again the package stored in the LockPackageName extra.
 */
package com.android.applock.activity;

import android.content.Context;
import android.content.Intent;

import listener.PasswordSetListener;

import overlay.OverlayController;

import app.lock.AppLockManager;

public class ALPasswordActivityExternal extends ALPasswordActivity implements PasswordSetListener {

    public static void startForgetPassword(Context packageContext, String lockPackageName) {
        Intent intent = new Intent(packageContext, ALPasswordActivityExternal.class);
        // NEW_TASK lets callers start this from a non-Activity context such as a service.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_operation", "forget_password");
        intent.putExtra("LockPackageName", lockPackageName);
        packageContext.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        OverlayController.cancel("HideOverlayView");
        AppLockManager.getInstance().launchLockForPackage(getIntent().getStringExtra("LockPackageName"));
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OverlayController.postDelayed("HideOverlayView", new Runnable() {
            @Override
            public void run() {
                AppLockManager.getInstance().dismissLockScreen();
            }
        }, 150L);
    }

    @Override
    public void onPasswordSet(int operation, String packageName) {
        OverlayController.cancel("HideOverlayView");
        AppLockManager.getInstance().launchLockForPackage(getIntent().getStringExtra("LockPackageName"));
    }

    @Override
    public void onVerifySuccess() {
    }

    @Override
    public void onVerifyError(int errorCount) {
    }
}
