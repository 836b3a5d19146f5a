package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.LockScreenDao;
import app.lockscreen2.LockScreenSettings;
import app.skin.SkinManager;
import app.resources2.StringIds;
import app.resources2.ViewResIds;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.activity.RemoveAdActivity;
import common.AppContext;
import config.AppConfig;
import config.AppConfigProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import skinserver.SkinFileServer;

/**
 * The skin screens: download with progress, preview and apply, favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinScreensTest {

    private static final String ASSET_SKIN = "file:///android_asset/skin/nature/nature_1.png";
    private SkinFileServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        server = SkinFileServer.start(new File(SkinFileServer.DEFAULT_FOLDER), 0);
        app.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.KEY_SERVER_BASE_URL, server.getBaseUrl()).commit();
        AppConfig.load();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static SkinInfo assetSkin(boolean premium) {
        SkinInfo skin = new SkinInfo();
        skin.skinId = 0;
        skin.skinPath = ASSET_SKIN;
        skin.skinThumbnail = ASSET_SKIN;
        skin.setBuiltIn(premium);
        return skin;
    }

    private static ActivityController<PreviewActivity> preview(SkinInfo skin) {
        ArrayList<SkinInfo> skins = new ArrayList<>();
        skins.add(skin);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putParcelableArrayListExtra("skin_urls", skins);
        intent.putExtra("position", 0);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
    }

    /** The clickable text (a dialog button) showing text, under root. */
    private static View findButton(View root, String text) {
        if (root instanceof TextView && root.hasOnClickListeners()
                && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void downloadSavesSkinInSkinFolderThenOpensPreview() throws Exception {
        SkinInfo skin = new SkinInfo();
        skin.skinId = 2;
        skin.skinPath = AppConfigProvider.getInstance().getConfig().getNetUrlPrefix() + "popular/net_popular_1.png";
        skin.skinThumbnail = server.getBaseUrl() + "thumb/popular/net_popular_1.png";
        skin.skinUrl = server.getBaseUrl() + "wallpaper/popular/net_popular_1.png";
        new File(skin.skinPath).delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadProgressActivity.class);
        intent.putExtra("keyResourceEntity", skin);
        ActivityController<DownloadProgressActivity> c = Robolectric.buildActivity(DownloadProgressActivity.class, intent).setup();
        DownloadProgressActivity activity = c.get();

        activity.findViewById(ViewResIds.downloadButton).performClick();
        waitFor(activity::isFinishing);

        assertTrue(new File(skin.skinPath).isFile());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<SkinInfo> shown = next.getParcelableArrayListExtra("skin_urls");
        assertEquals(skin.skinPath, shown.get(0).skinPath);
        c.destroy();
    }

    /**
     * Records what is set as wallpaper. Robolectric's own WallpaperManager shadow can't load on
     * SDK 35 (it names a class of a later SDK).
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperRecorder {
        static final Map<Integer, Bitmap> wallpapers = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                wallpapers.put(WallpaperManager.FLAG_SYSTEM, bitmap);
            }
            if ((which & WallpaperManager.FLAG_LOCK) != 0) {
                wallpapers.put(WallpaperManager.FLAG_LOCK, bitmap);
            }
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperRecorder.class)
    public void applyBothSetsSystemWallpaperAndLockSkin() throws Exception {
        WallpaperRecorder.wallpapers.clear();
        LockScreenSettings.getInstance().setSystemLockWallpaperEnabled(true);
        ActivityController<PreviewActivity> c = preview(assetSkin(false));
        PreviewActivity activity = c.get();

        activity.findViewById(ViewResIds.previewSet).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(ViewResIds.applyBoth).performClick();
        waitFor(activity::isFinishing);

        assertNotNull(WallpaperRecorder.wallpapers.get(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(WallpaperRecorder.wallpapers.get(WallpaperManager.FLAG_LOCK));
        assertEquals(ASSET_SKIN, LockWindowManager.getSettings().getWallpaper());
        c.destroy();
    }

    /** Without premium, Set on a premium skin opens the purchase screen and applies nothing. */
    @Test
    public void premiumSkinWithoutPremiumOpensRemoveAd() {
        ActivityController<PreviewActivity> c = preview(assetSkin(true));
        PreviewActivity activity = c.get();

        activity.findViewById(ViewResIds.previewSet).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RemoveAdActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.isFinishing());
        c.destroy();
    }

    @Test
    public void favouriteShowsInFavouritesAndGoesOnDelete() throws Exception {
        SkinInfo skin = assetSkin(false);
        LockScreenDao.getInstance().removeFavorite(skin);
        ActivityController<PreviewActivity> p = preview(skin);
        p.get().findViewById(ViewResIds.previewFavorite).performClick();
        assertTrue(LockScreenDao.getInstance().isFavorite(skin));
        p.destroy();

        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favorites = c.get();
        RecyclerView list = favorites.findViewById(ViewResIds.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        favorites.findViewById(ViewResIds.selectAllButton).performClick();
        favorites.findViewById(ViewResIds.deleteButton).performClick();
        View confirm = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                favorites.getString(StringIds.secondConfirmDialogTitle));
        confirm.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertFalse(LockScreenDao.getInstance().isFavorite(skin));
        assertEquals(View.VISIBLE, favorites.findViewById(ViewResIds.emptyView).getVisibility());
        c.destroy();
    }

    /** A gallery picture is cropped, saved as a custom skin and applied to the lock screen. */
    @Test
    public void customWallpaperIsSavedAsCustomSkinAndApplied() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LockScreenSettings.getInstance().setSystemLockWallpaperEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomWallpaperActivity.class);
        intent.setData(Uri.fromFile(picture));
        ActivityController<CustomWallpaperActivity> c = Robolectric.buildActivity(CustomWallpaperActivity.class, intent).setup();
        CustomWallpaperActivity activity = c.get();
        // The picture loads 100 ms after the first resume.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> ((android.widget.ImageView) activity.findViewById(ViewResIds.crop_view)).getDrawable() != null);

        activity.findViewById(ViewResIds.apply_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(ViewResIds.apply_lock_screen).performClick();
        waitFor(activity::isFinishing);

        String saved = LockWindowManager.getSettings().getWallpaper();
        assertTrue(saved.startsWith(AppConfigProvider.getInstance().getConfig().getCustomDir()));
        assertTrue(new File(saved).isFile());
        SkinInfo custom = new SkinInfo();
        custom.skinId = 1;
        custom.skinPath = saved;
        assertTrue(SkinManager.getInstance().getSkins("skin_custom").contains(custom));
        c.destroy();
    }
}
