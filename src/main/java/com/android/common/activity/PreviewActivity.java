/*
 * Full-screen pager that previews a list of lock-screen skins passed in the launching Intent and
 * lets the user apply, favorite or save the skin on screen. startPreview or startPreviewForSkin
 * packs the list and a start index into the Intent. initView binds the views, then
 * loadSkinsFromIntent fills the pager and picks currentSkin. onPageSelected keeps currentSkin, the
 * favorite icon and the navigation arrows in step as pages change, and onClick acts on
 * currentSkin. ModeCheck's mode decides which buttons are wired and, through getLayoutId, which
 * layout is used; the activity stays registered on the default EventBus from initView until
 * onDestroy.
 */
package com.android.common.activity;

import app.ads.AdManager;

import adapter.SkinPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.pager.ViewPagerFixed;
import com.android.ijoysoftlib.base.BaseActivity;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.activity.RemoveAdActivity;

import app.db.LockScreenDao;

import app.dialog.AlertDialogHelper;

import event.SkinChangedEvent;

import app.permission2.BounceAnimator;
import app.permission2.ModeCheck;
import app.permission2.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import app.lockscreen2.DialogHelper;
import app.lockscreen2.LockScreenSettings;
import app.notification.NotificationEvent;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import download.DownloadManager;

import util.AppLog;
import app.util.ScreenUtils;
import utils.DrawableUtils;
import app.util.ListUtils;
import utils.StatusBarUtils;
import app.util.ViewBackground;

import app.wallpaper.LoadingController;
import app.wallpaper.SkinPreviewView;
import app.wallpaper.WallpaperHelper;

public class PreviewActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private SkinPreviewView previewView;
    private View progressView;
    private AppCompatImageView leftArrow, rightArrow;
    private ImageView favoriteView;
    private View footerView;
    private SkinPagerAdapter pagerAdapter;
    private LoadingController loadingController;
    /**
     * Skin on the visible page. It is null until loadSkinsFromIntent succeeds and is replaced on
     * each onPageSelected; every action in onClick reads it rather than asking the pager.
     */
    private SkinInfo currentSkin;

    /**
     * Rounded background for the set button in mode 1; the 100dp corner radius is converted to
     * pixels for the current screen density.
     */
    private Drawable makeRoundedDarkBackground() {
        return DrawableUtils.createRoundStateDrawable(0x33FFFFFF, 0x66FFFFFF, ScreenUtils.dpToPx(this, 100f));
    }

    private Drawable makeLightBackground() {
        return DrawableUtils.createStateDrawable(0x665A5A5A, 0x33000000);
    }

    private Drawable makeDarkBackground() {
        return DrawableUtils.createStateDrawable(0x33FFFFFF, 0x66FFFFFF);
    }

    /**
     * True only when a skin is loaded and its isBuiltIn reports true. onClick uses it to send such
     * skins to RemoveAdActivity while AdManager is not initialized, and updateNavigationArrows
     * shows the arrows only for these skins.
     */
    private boolean isCurrentSkinPremium() {
        return currentSkin != null && currentSkin.isBuiltIn();
    }

    /**
     * The arrows are only looked up in mode 1 (see initView), so in other modes they are null
     * and must not be touched.
     */
    private void updateNavigationArrows() {
        if (ModeCheck.isModeOne()) {
            leftArrow.setVisibility(isCurrentSkinPremium() ? View.VISIBLE : View.GONE);
            rightArrow.setVisibility(isCurrentSkinPremium() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With fromPreview set, the lock-window settings turn random wallpapers off and store the
     * skin's path, and SkinChangedEvent is posted before the wallpaper itself is applied.
     * WallpaperHelper receives currentSkin rather than the skin argument; every caller in this
     * class passes currentSkin, so the two agree. finish is passed along as the callback
     * WallpaperHelper is given.
     */
    private void applySkin(SkinInfo skin, boolean showProgress, boolean refreshService, boolean fromPreview) {
        if (fromPreview) {
            LockWindowManager.getSettings().setRandomWallpaper(false);
            LockWindowManager.getSettings().setWallpaper(skin.skinPath);
            EventBus.getDefault().post(new SkinChangedEvent());
        }
        // Only the home-screen and both-screens actions show the progress view; the lock-screen
        // action leaves it hidden.
        if (showProgress) {
            progressView.setVisibility(View.VISIBLE);
        }
        WallpaperHelper.applyWallpaper(PreviewActivity.this, currentSkin, showProgress, refreshService, this::finish);
    }

    /**
     * The adapter is attached before the Intent is checked, so the pager has an adapter even when
     * the activity finishes because the Intent is missing or the list is empty. favoriteView must
     * already be assigned, which is why initView looks it up before calling this.
     */
    private void loadSkinsFromIntent() {
        ViewPagerFixed viewPager = findViewById(ViewResIds.previewPager);
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SkinPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        ArrayList<SkinInfo> skins = intent.getParcelableArrayListExtra("skin_urls");
        // Negative positions are clamped to 0. startPreviewForSkin passes -1 when its target is
        // not in the filtered list, and that case opens the first page.
        int position = Math.max(0, intent.getIntExtra("position", 0));
        if (skins == null || skins.isEmpty()) {
            finish();
            return;
        }
        pagerAdapter.setSkins(skins);
        // currentSkin is set here directly, without waiting for onPageSelected. setCurrentItem
        // with smoothScroll false jumps straight to the start page.
        currentSkin = skins.get(position);
        viewPager.setCurrentItem(position, false);
        favoriteView.setSelected(LockScreenDao.getInstance().isFavorite(currentSkin));
    }

    /**
     * Launches the preview for a result, using request code 5000. The lambda runs at once on the
     * caller's thread; a failure to start the activity is logged and swallowed, so callers never
     * see an exception.
     */
    public static void startPreview(Activity activity, ArrayList<SkinInfo> skins, int position) {
        ((Runnable) () -> {
            try {
                Intent intent = new Intent(activity, PreviewActivity.class);
                intent.putParcelableArrayListExtra("skin_urls", skins);
                intent.putExtra("position", position);
                activity.startActivityForResult(intent, 5000);
            } catch (Exception e) {
                AppLog.error("PreviewActivity", e);
            }
        }).run();
    }

    /**
     * Skins with skinId 2 are kept only when DownloadManager reports state 3 for them; all other
     * skins pass through unchanged. The target's index is taken from the filtered list, so
     * positions shift. For example, with [A (id 2, state not 3), B, C] and target C, the filtered
     * list is [B, C] and index 1 is passed on.
     */
    public static void startPreviewForSkin(Activity activity, List<SkinInfo> allSkins, SkinInfo target) {
        ArrayList<SkinInfo> filtered = new ArrayList<>();
        for (SkinInfo skin : allSkins) {
            if (skin.skinId == 2) {
                if (DownloadManager.getDownloadState(skin.skinUrl, skin) == 3) {
                    filtered.add(skin);
                }
            } else {
                filtered.add(skin);
            }
        }
        int index = filtered.lastIndexOf(target);
        startPreview(activity, filtered, index);
    }

    // Lifecycle
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The window is made translucent and immersive, then the views are bound. favoriteView and
        // progressView are found before loadSkinsFromIntent runs, and the mode-1 branch below
        // reads the adapter that loadSkinsFromIntent filled.
        AdManager.setRestartGiftPending(true);
        EventBus.getDefault().register(this);
        setupStatusBar(false);
        StatusBarUtils.setTranslucent(this);
        View decor = getWindow().getDecorView();
        // The sticky immersive flags hide the status and navigation bars, which reappear only
        // briefly after a swipe from the edge.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        loadingController = new LoadingController(this);
        previewView = new SkinPreviewView(this, (FrameLayout) findViewById(ViewResIds.previewContainer));
        previewView.attach();
        progressView = findViewById(ViewResIds.previewProgress);
        favoriteView = findViewById(ViewResIds.previewFavoriteIcon);
        footerView = findViewById(ViewResIds.previewFooter);
        loadSkinsFromIntent();

        View topBar = findViewById(ViewResIds.previewBack);
        ViewBackground.setBackground(topBar, makeLightBackground());
        topBar.setOnClickListener(this);

        View btnSet = findViewById(ViewResIds.previewSet);
        View btnFav = findViewById(ViewResIds.previewFavorite);

        // Mode 0 wires close, set and favorite. Mode 1 styles and wires set, favorite and
        // download, and looks up the arrows. Any other mode returns here with none of these
        // buttons wired.
        int mode = ModeCheck.getMode();
        if (mode != 0) {
            if (mode != 1) return;
            ViewBackground.setBackground(btnSet, makeRoundedDarkBackground());
            btnSet.setOnClickListener(this);
            ViewBackground.setBackground(btnFav, makeDarkBackground());
            btnFav.setOnClickListener(this);
            View btnSave = findViewById(ViewResIds.previewDownload);
            ViewBackground.setBackground(btnSave, makeDarkBackground());
            btnSave.setOnClickListener(this);
            leftArrow = findViewById(ViewResIds.previewArrowLeft);
            rightArrow = findViewById(ViewResIds.previewArrowRight);
            // When the first skin has skinId 1, the download button becomes INVISIBLE and keeps
            // its layout space, while both arrows are hidden.
            boolean hasFreeSkins = ListUtils.size(pagerAdapter.getSkins()) > 0
                    && ((SkinInfo) pagerAdapter.getSkins().get(0)).skinId == 1;
            if (hasFreeSkins) {
                btnSave.setVisibility(View.INVISIBLE);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.GONE);
            } else {
                btnSave.setVisibility(View.VISIBLE);
            }
            return;
        }

        findViewById(ViewResIds.previewClose).setOnClickListener(this);
        btnSet.setOnClickListener(this);
        btnFav.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return ModeCheck.isModeOne() ? StyleResIds.activityPreviewAlt : StyleResIds.activityPreview;
    }

    /**
     * Request codes 1000 and 1002 both reopen a bottom-gravity dialog asking for storage access,
     * built with variant 1 or 2 respectively.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List deniedPermissions) {
        super.onPermissionsDenied(requestCode, deniedPermissions);
        if (requestCode == 1000) {
            DialogHelper.showDialog(this, PermissionUtils.StoragePermission.buildStorageRequest(this, 1), null, Gravity.BOTTOM);
        } else if (requestCode == 1002) {
            DialogHelper.showDialog(this, PermissionUtils.StoragePermission.buildStorageRequest(this, 2), null, Gravity.BOTTOM);
        }
    }

    @Override
    protected void onDestroy() {
        // This undoes the attach and the EventBus registration made in initView.
        if (previewView != null) previewView.detach();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after initView as well, so in mode 1 this overrides the GONE arrows above
        // whenever the current skin isBuiltIn.
        updateNavigationArrows();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Back and close leave at once. All other clicks are ignored when AdManager is not
        // initialized and no skin is loaded; the favorite branch checks currentSkin again on its
        // own.
        if (view.getId() == ViewResIds.previewBack || view.getId() == ViewResIds.previewClose) {
            onBackPressed();
            return;
        }

        if (!AdManager.isInitialized() && currentSkin == null) return;

        if (view.getId() == ViewResIds.previewSet) {
            // A set tap while WallpaperHelper is still applying does nothing. Otherwise an
            // interstitial may come first, and the dialog is shown from its callback. The dialog
            // gets this activity as its click listener, and the three apply ids handled below are
            // not bound anywhere else in this class.
            if (WallpaperHelper.isApplying()) return;
            if (isCurrentSkinPremium() && !AdManager.isInitialized()) {
                RemoveAdActivity.start(this);
                return;
            }
            AdManager.showFeaturesInterstitialFor(this, false, () -> {
                AlertDialogHelper dialog = new AlertDialogHelper(this);
                dialog.setClickListener(this);
                dialog.show();
            });
        } else if (view.getId() == ViewResIds.previewFavorite) {
            if (currentSkin == null) return;
            // The icon is flipped before the DAO call, and the DAO action is chosen from the old
            // state: an unselected icon means add, a selected one means remove.
            boolean wasFav = favoriteView.isSelected();
            favoriteView.setSelected(!wasFav);
            BounceAnimator.getInstance().bounce(favoriteView);
            if (!wasFav) LockScreenDao.getInstance().addFavorite(currentSkin);
            else LockScreenDao.getInstance().removeFavorite(currentSkin);
        } else if (view.getId() == ViewResIds.applyLockScreen) {
            // Lock screen only: no progress view, the system lock wallpaper is refreshed only when
            // that setting is on, and the lock-window settings are updated. Home screen skips both
            // the refresh and the settings update. Both screens does all of it and shows progress.
            applySkin(currentSkin, false, LockScreenSettings.getInstance().isSystemLockWallpaperEnabled(), true);
        } else if (view.getId() == ViewResIds.applyHomeScreen) {
            applySkin(currentSkin, true, false, false);
        } else if (view.getId() == ViewResIds.applyBoth) {
            applySkin(currentSkin, true, LockScreenSettings.getInstance().isSystemLockWallpaperEnabled(), true);
        } else if (view.getId() == ViewResIds.previewDownload) {
            // Storage access is checked before the premium gate, so a missing permission is
            // requested even for a skin that would then be sent to RemoveAdActivity.
            if (!PermissionUtils.StoragePermission.hasStorageAccess(this)) {
                PermissionUtils.StoragePermission.requestStorageAccess(this, 1);
                return;
            }
            if (isCurrentSkinPremium() && !AdManager.isInitialized()) {
                RemoveAdActivity.start(this);
                return;
            }
            WallpaperHelper.saveWallpaper(currentSkin);
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {}

    @Override
    public void onPageSelected(int position) {
        // The ListUtils bounds check skips positions the adapter no longer covers. Any other
        // exception during the refresh is logged, so a page change does not crash the activity.
        try {
            List skins = pagerAdapter.getSkins();
            if (!ListUtils.isIndexOutOfBounds(skins, position)) {
                currentSkin = (SkinInfo) skins.get(position);
                favoriteView.setSelected(LockScreenDao.getInstance().isFavorite(currentSkin));
                updateNavigationArrows();
            }
        } catch (Exception e) {
            AppLog.error("PreviewActivity", e);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * AdManager posts this once the premium gate opens; the arrows shown for premium skins are
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationEvent event) {
        updateNavigationArrows();
    }
}
