/*
 * Splash screen that runs full screen and does the one-time startup on the first launch in the
 * process. After 1.5 seconds it shows a main interstitial ad, and the ad callback opens
 * MainActivity, closes this screen and records the start. The shared AppContext initialized flag
 * decides whether startup work runs and whether a non-root duplicate is simply closed.
 */
package com.android.common.activity;

import common.AppContext;
import executor.BackgroundExecutor;

import android.os.Bundle;
import android.view.View;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.lockscreen.activity.MainActivity;
import com.lb.library.AndroidUtil;

import app.ads.AdManager;
import app.permission2.BootCompletedHandler;
import app.resources2.StyleResIds;

import util.StartupHelper;

public class WelcomeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return StyleResIds.activity_welcome;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setupStatusBar(false);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // A second copy launched on top of an existing task after startup has already run closes
        // at once and schedules no navigation.
        if (!isTaskRoot() && AppContext.getInstance().isInitialized()) {
            AndroidUtil.end(this);
            return;
        }
        if (!AppContext.getInstance().isInitialized()) {
            // The flag is set before the boot handling runs, so that work happens once per
            // process.
            AppContext.getInstance().setInitialized(true);
            BootCompletedHandler.handleBootCompleted(this);
        }

        // Waits 1500 ms before the ad and navigation start.
        BackgroundExecutor.getInstance().postDelayed(() -> {
            navigateToMain();
        }, 1500L);
    }

    private void navigateToMain() {
        AdManager.showInterstitialMain(this, new Runnable() {
            @Override
            public void run() {
                // These four steps run only when the ad manager calls back, including counting one
                // unlock.
                AndroidUtil.start(WelcomeActivity.this, MainActivity.class);
                AndroidUtil.end(WelcomeActivity.this);
                StartupHelper.onMainStarted();
                LockWindowManager.getInstance().incrementUnlockCount();
            }
        });
    }

    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        BaseActivity.beforeCreate();
        super.onPreCreate(savedInstanceState);
    }
}
