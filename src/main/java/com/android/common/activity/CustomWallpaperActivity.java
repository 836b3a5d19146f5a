/*
 * Lets the user crop an image into a custom wallpaper and apply it to the lock screen, the home
 * screen or both. initView validates the source URI and fixes a timestamped output path, and the
 * first onResume loads the image into the crop view after a short delay. The apply button opens a
 * dialog whose choices return to onClick as a target mode. cropAndSave crops and writes a PNG on a
 * background executor, then on the UI thread registers the file as a custom skin before applying
 * it and finishing.
 */
package com.android.common.activity;

import util.ClickGuard;
import app.util.ScreenUtils;
import utils.DrawableUtils;
import common.IoUtils;
import app.util.UiThreadPoster;
import utils.StatusBarUtils;
import util.ToastUtils;
import app.util.ViewBackground;
import util.AppLog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import callback.CropCallback;
import callback.LoadCallback;
import app.dialog.AlertDialogHelper;
import event.SkinChangedEvent;
import event.WallpaperChangedEvent;
import executor.BackgroundExecutor;
import app.lockscreen2.LockScreenSettings;
import app.permission2.ModeCheck;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;
import task.ActivityTask;
import app.wallpaper.SkinPreviewView;
import app.wallpaper.WallpaperHelper;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.crop.MaxImageView;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.ijoysoftlib.entity.SkinInfo;

import config.AppConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.greenrobot.eventbus.EventBus;

public class CustomWallpaperActivity extends BaseActivity implements View.OnClickListener {
    private SkinPreviewView frameHelper;
    private MaxImageView cropView;
    private View optionsView;
    private Uri sourceUri;
    private String outputPath;
    private boolean pendingLoad = true;
    private boolean cropping = false;
    private Bitmap croppedBitmap;
    private int mode;

    @Override
    public boolean isFullscreen() {
        return true;
    }

    private Drawable createDefaultBackground() {
        return DrawableUtils.createRoundStateDrawable(0x33ffffff, 0x66ffffff, ScreenUtils.dpToPx(this, 100));
    }

    private Drawable createSelectedBackground() {
        return DrawableUtils.createStateDrawable(0x665a5a5a, 0x33000000);
    }

    /**
     * Only the URI travels in the intent; initView finishes at once if it is missing.
     */
    public static void launch(AppCompatActivity context, Uri uri) {
        Intent intent = new Intent(context, CustomWallpaperActivity.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (getIntent() == null) {
            finish();
            return;
        }
        sourceUri = getIntent().getData();
        if (sourceUri == null) {
            finish();
            return;
        }
        // The path is the custom directory string with the current milliseconds appended directly.
        // It is computed once, so every save in this activity instance targets the same file.
        outputPath = AppConfigProvider.getInstance().getConfig().getCustomDir() + System.currentTimeMillis();
        AdManager.setRestartGiftPending(true);
        setAdaptiveLayout(false);
        StatusBarUtils.makeTransparent(this);
        View decorView = getWindow().getDecorView();
        // Adds the sticky immersive, fullscreen and hidden-navigation flags to whatever UI flags
        // the decor view already has.
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(option);
        frameHelper = new SkinPreviewView(this, findViewById(ViewResIds.preview_container));
        frameHelper.attach();
        cropView = findViewById(ViewResIds.crop_view);
        optionsView = findViewById(ViewResIds.options_layout);
        View setWallpaper = findViewById(ViewResIds.back_button);
        ViewBackground.setBackground(setWallpaper, createSelectedBackground());
        setWallpaper.setOnClickListener(this);
        View allView = findViewById(ViewResIds.apply_button);
        // This local shadows the mode field. Mode 0 wires the close and apply buttons, and mode 1
        // gives the apply button the round background and wires it. Any other value leaves them
        // without listeners.
        int mode = ModeCheck.getMode();
        switch (mode) {
            case 0:
                findViewById(ViewResIds.close_button).setOnClickListener(this);
                allView.setOnClickListener(this);
                break;
            case 1:
                ViewBackground.setBackground(allView, createDefaultBackground());
                allView.setOnClickListener(this);
                break;
        }
    }

    protected void cropAndSave(final int mode) {
        // The flag blocks a second crop while one is running. It is cleared on every success or
        // failure path of the save, while a failed crop finishes the activity instead.
        if (cropping) {
            return;
        }
        cropping = true;
        // Kept in a field so the UI-thread runnable below can read the requested target after the
        // save.
        this.mode = mode;
        cropView.cropBitmap(new CropCallback() {
            @Override
            public void onCropFailed() {
                AppLog.info("TraceLog", "裁剪失败");
                finish();
            }

            @Override
            public void onCropSuccess(Bitmap bitmap) {
                croppedBitmap = bitmap;
                // File work runs on the background executor; only the skin and wallpaper updates
                // are posted back to the UI thread.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        File output = new File(AppConfigProvider.getInstance().getConfig().getCustomDir());
                        // If the directory neither exists nor can be created, the save is
                        // abandoned without a message and the activity stays open for another try.
                        boolean ret = output.exists() || output.mkdirs();
                        if (!ret) {
                            cropping = false;
                            return;
                        }
                        OutputStream outputStream = null;
                        try {
                            // java.nio.file is available only from API 26, so older devices use
                            // FileOutputStream. Both paths write the bitmap as PNG at quality 100,
                            // and the finally block closes the stream on success or failure.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                outputStream = Files.newOutputStream(Paths.get(outputPath));
                            } else {
                                outputStream = new FileOutputStream(outputPath);
                            }
                            croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        } catch (Exception ex) {
                            AppLog.error("TraceLog", ex);
                            cropping = false;
                            return;
                        } finally {
                            IoUtils.close(outputStream);
                        }
                        UiThreadPoster.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                cropping = false;
                                SkinInfo skinInfo = new SkinInfo();
                                skinInfo.skinId = 1;
                                skinInfo.skinPath = outputPath;
                                SkinManager.getInstance().addCustomSkin(skinInfo);
                                EventBus.getDefault().post(new SkinChangedEvent(false));
                                // Mode 0 (lock screen) refreshes the lock wallpaper without the
                                // options view. Mode 1 (home screen) shows the options view
                                // without refreshing. Mode 2 (both) does both. Modes 0 and 2 pass
                                // the system lock wallpaper setting as hideItems.
                                switch (CustomWallpaperActivity.this.mode) {
                                    case 0:
                                        applyWallpaper(skinInfo, false, LockScreenSettings.getInstance().isSystemLockWallpaperEnabled(), true);
                                        break;
                                    case 1:
                                        applyWallpaper(skinInfo, true, false, false);
                                        break;
                                    case 2:
                                        applyWallpaper(skinInfo, true, LockScreenSettings.getInstance().isSystemLockWallpaperEnabled(), true);
                                        break;
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    /**
     * refresh turns off random wallpapers, stores the path in the lock settings and announces the
     * change. moreItems reveals the options view before WallpaperHelper applies the skin, with
     * finish as its completion callback.
     */
    private void applyWallpaper(SkinInfo skinInfo, boolean moreItems, boolean hideItems, boolean refresh) {
        if (refresh) {
            LockWindowManager.getSettings().setRandomWallpaper(false);
            LockWindowManager.getSettings().setWallpaper(skinInfo.skinPath);
            EventBus.getDefault().post(new WallpaperChangedEvent());
        }
        if (moreItems) {
            optionsView.setVisibility(View.VISIBLE);
        }
        WallpaperHelper.applyWallpaper(CustomWallpaperActivity.this, skinInfo, moreItems, hideItems, () -> finish());
    }

    @Override
    protected int getLayoutId() {
        if (ModeCheck.isModeOne()) {
            return StyleResIds.activity_custom_wallpaper_mode_one;
        }
        return StyleResIds.activity_custom_wallpaper;
    }

    @Override
    public void onClick(View v) {
        // Back and close act without consulting ClickGuard; every other button goes through it.
        if (v.getId() == ViewResIds.back_button || v.getId() == ViewResIds.close_button) {
            onBackPressed();
        } else if (ClickGuard.isAllowed()) {
            if (v.getId() == ViewResIds.apply_button) {
                // The dialog is offered only when no apply is in progress, and only after the
                // interstitial callback runs. It uses this activity as its click listener, so its
                // apply_lock_screen, apply_home_screen and apply_both buttons arrive here.
                if (!WallpaperHelper.isApplying()) {
                    AdManager.showFeaturesInterstitialFor(this, false, () -> {
                        AlertDialogHelper helper = new AlertDialogHelper(CustomWallpaperActivity.this);
                        helper.setClickListener(CustomWallpaperActivity.this);
                        helper.show();
                    });
                }
            } else if (v.getId() == ViewResIds.apply_lock_screen) {
                cropAndSave(0);
            } else if (v.getId() == ViewResIds.apply_home_screen) {
                cropAndSave(1);
            } else if (v.getId() == ViewResIds.apply_both) {
                cropAndSave(2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // frameHelper is null if initView finished early, before it was attached.
        if (frameHelper != null) {
            frameHelper.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens once, 100 ms after the first resume, through the UI poster.
        if (pendingLoad) {
            pendingLoad = false;
            UiThreadPoster.getInstance().postDelayed(new ActivityTask(this, sourceUri) {
                @Override
                public void onRun(Object first, Object second) {

                    loadImage((CustomWallpaperActivity) first, (Uri) second);
                }

                public void loadImage(CustomWallpaperActivity activity, Uri data) {
                    // A load failure finishes the activity; the notice callback only shows a long
                    // toast.
                    cropView.loadImage(activity, data, 0, new LoadCallback() {
                        @Override
                        public void onLoadNotice() {
                            ToastUtils.showToastLong(CustomWallpaperActivity.this, StringIds.load_image_notice);
                        }

                        @Override
                        public void onLoadFailed() {
                            // 加载失败
                            AppLog.info("TraceLog", "加载失败");
                            finish();

                        }
                    });
                }
            }, 100);
        }
    }
}
