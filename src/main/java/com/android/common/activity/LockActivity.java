/*
 * Shows a window over the lock screen that launches the still-image camera or the emergency
 * dialer, chosen by intent extras, and closes once the user comes back. hasLaunched links two
 * resumes. The first resume starts the requested app and sets the flag; the next one clears it,
 * re-locks through LockWindowManager and finishes. onNewIntent resets the flag and re-reads the
 * extras for a reused instance. A FinishLockEvent closes the activity at any time, and back
 * presses are ignored.
 */
package com.android.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.resources2.DrawableResIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.base.BaseActivity;

import events.FinishLockEvent;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

public class LockActivity extends BaseActivity {
    private ImageView lockImage;
    private boolean hasLaunched;
    private boolean openCamera;
    private boolean openEmergency;

    public static void startLock(Context context) {
        // A null context does nothing, and any exception from startActivity is swallowed. Only the
        // emergency extra is set here.
        if (context != null) {
            try {
                Intent intent = new Intent(context, LockActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("isOpenEmergency", true);
                context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    private void setupWindow(Window window) {
        // Lays the window out over the full screen and hides the navigation bar in immersive mode.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE;
            window.setAttributes(params);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setupWindow(getWindow());
        // Extras are read here for a fresh instance and again in onNewIntent for a reused one.
        this.openCamera = getIntent().getBooleanExtra("isOpenCamera", false);
        this.openEmergency = getIntent().getBooleanExtra("isOpenEmergency", false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().setBackgroundDrawableResource(DrawableResIds.lockBackground);
        this.lockImage = findViewById(ViewResIds.lockImage);
    }

    @Subscribe
    public void finishLock(FinishLockEvent finishLockEvent) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityLock;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent runs before the following onResume. Clearing hasLaunched makes that resume
        // act on the new request instead of re-locking.
        this.hasLaunched = false;
        this.openCamera = intent.getBooleanExtra("isOpenCamera", false);
        this.openEmergency = intent.getBooleanExtra("isOpenEmergency", false);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume with hasLaunched set means the user came back from the launched app, so the
        // screen re-locks and closes.
        if (this.hasLaunched) {
            this.hasLaunched = false;
            LockWindowManager.getInstance().lockOnScreenOff();
            finish();
        } else if (this.openCamera) {
            try {
                // Set before launching; if startActivity throws, the flag is cleared and the
                // activity finishes.
                this.hasLaunched = true;
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                LockWindowManager.getInstance().refreshFloatingLayout();
            } catch (Exception e) {
                e.printStackTrace();
                this.hasLaunched = false;
                finish();
            }
        } else if (this.openEmergency) {
            try {
                this.hasLaunched = true;
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.android.phone.EmergencyDialer.DIAL");
                startActivity(intent);
                // The floating layout refresh waits 500 ms, posted through lockImage, while the
                // camera branch refreshes at once.
                this.lockImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LockWindowManager.getInstance().refreshFloatingLayout();
                    }
                }, 500L);
            } catch (Exception e) {
                e.printStackTrace();
                this.hasLaunched = false;
                finish();
            }
        }
    }
}
