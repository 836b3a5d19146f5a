/*
 * Exercises the skin screens against a local skin file server that is started before every test
 * and stopped after it. The tests cover downloading and then previewing, applying a skin as both
 * wallpaper and lock skin, saving a copy, and adding a favourite and then deleting it in bulk.
 * Work that finishes off the main thread is awaited with waitFor on a condition, such as the
 * activity finishing or a toast appearing. The WallpaperRecorder shadow replaces
 * WallpaperManager.setBitmap only in the test that names it in @Config, and it records bitmaps in
 * a static map that this test clears first.
 */
package com.android.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.assetSkin;
import static com.android.lockscreen.TestSupport.findButton;
import static com.android.lockscreen.TestSupport.preview;
import static com.android.lockscreen.TestSupport.waitFor;
import static com.android.lockscreen.TestSupport.ASSET_SKIN;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.db.LockScreenDao;
import app.lockscreen2.LockScreenSettings;
import app.wallpaper.WallpaperHelper;
import app.resources2.StringIds;
import app.resources2.ViewResIds;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.android.lockscreen.TestSupport;
import config.AppConfigProvider;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
import org.robolectric.shadows.ShadowToast;

import skinserver.SkinFileServer;

/**
 * The skin screens: download with progress, preview and apply, favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinScreensTest {

    /**
     * Created fresh for each test. Its base URL builds the thumbnail and download URLs.
     */
    private SkinFileServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startSkinServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadSavesSkinInSkinFolderThenOpensPreview() throws Exception {
        SkinInfo skin = new SkinInfo();
        skin.skinId = 2;
        // The local target path comes from the configured net prefix, while the thumbnail and
        // download URLs point at the test server.
        skin.skinPath = AppConfigProvider.getInstance().getConfig().getNetUrlPrefix() + "popular/net_popular_1.png";
        skin.skinThumbnail = server.getBaseUrl() + "thumb/popular/net_popular_1.png";
        skin.skinUrl = server.getBaseUrl() + "wallpaper/popular/net_popular_1.png";
        // Deleting the file first means the isFile check below can pass only if this download
        // wrote it.
        new File(skin.skinPath).delete();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadProgressActivity.class);
        // The activity receives the skin through this extra key.
        intent.putExtra("keyResourceEntity", skin);
        ActivityController<DownloadProgressActivity> c = Robolectric.buildActivity(DownloadProgressActivity.class, intent).setup();
        DownloadProgressActivity activity = c.get();

        activity.findViewById(ViewResIds.downloadButton).performClick();
        // Blocks until the activity is finishing. By then the file must exist and the preview must
        // have been started.
        waitFor(activity::isFinishing);

        assertTrue(new File(skin.skinPath).isFile());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // The preview receives a list of skins, and its first entry must point at the downloaded
        // path.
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
        /**
         * Static so the test can read what the shadow recorded. It is keyed by FLAG_SYSTEM or
         * FLAG_LOCK, and each key holds the last bitmap set for it.
         */
        static final Map<Integer, Bitmap> wallpapers = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // which is a bit mask, so a call carrying both flags records the same bitmap under
            // both keys.
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                wallpapers.put(WallpaperManager.FLAG_SYSTEM, bitmap);
            }
            if ((which & WallpaperManager.FLAG_LOCK) != 0) {
                wallpapers.put(WallpaperManager.FLAG_LOCK, bitmap);
            }
            // The returned id is not read by this test.
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperRecorder.class)
    public void applyBothSetsSystemWallpaperAndLockSkin() throws Exception {
        // Cleared because the map is static and would otherwise keep bitmaps from an earlier run.
        WallpaperRecorder.wallpapers.clear();
        // With this setting on, applying to both is expected to set a system bitmap and a lock
        // bitmap.
        LockScreenSettings.getInstance().setSystemLockWallpaperEnabled(true);
        ActivityController<PreviewActivity> c = preview(assetSkin(false));
        PreviewActivity activity = c.get();

        activity.findViewById(ViewResIds.previewSet).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(ViewResIds.applyBoth).performClick();
        waitFor(activity::isFinishing);

        assertNotNull(WallpaperRecorder.wallpapers.get(WallpaperManager.FLAG_SYSTEM));
        assertNotNull(WallpaperRecorder.wallpapers.get(WallpaperManager.FLAG_LOCK));
        // The lock skin setting must hold the asset path itself.
        assertEquals(ASSET_SKIN, LockWindowManager.getSettings().getWallpaper());
        c.destroy();
    }

    /** Save copies the skin's image into the public wallpaper folder and toasts its path. */
    @Test
    public void saveCopiesTheSkinIntoTheWallpaperFolder() throws Exception {
        ActivityController<PreviewActivity> c = preview(assetSkin(false));
        c.get().findViewById(ViewResIds.previewDownload).performClick();
        // The toast signals that the save has finished, and its text is then read as the saved
        // file's path.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        File saved = new File(ShadowToast.getTextOfLatestToast());
        assertEquals(new File(WallpaperHelper.wallpaperDir), saved.getParentFile());
        // The asset is opened by its path without the android_asset prefix, and the saved file
        // must have the same byte count.
        try (InputStream asset = RuntimeEnvironment.getApplication().getAssets().open(ASSET_SKIN.replace("file:///android_asset/", ""))) {
            assertEquals(asset.available(), saved.length());
        }
        c.destroy();
    }

    @Test
    public void favouriteShowsInFavouritesAndGoesOnDelete() throws Exception {
        SkinInfo skin = assetSkin(false);
        // Removed first so the test starts with this skin not yet a favourite, whatever earlier
        // tests did.
        LockScreenDao.getInstance().removeFavorite(skin);
        ActivityController<PreviewActivity> p = preview(skin);
        p.get().findViewById(ViewResIds.previewFavorite).performClick();
        assertTrue(LockScreenDao.getInstance().isFavorite(skin));
        p.destroy();

        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favorites = c.get();
        RecyclerView list = favorites.findViewById(ViewResIds.recyclerView);
        // The favourites list loads without blocking. A count of exactly one means this skin is
        // the only favourite.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        favorites.findViewById(ViewResIds.selectAllButton).performClick();
        favorites.findViewById(ViewResIds.deleteButton).performClick();
        // The confirm button is found by its text, which is the second-confirm dialog title
        // string.
        View confirm = findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                favorites.getString(StringIds.secondConfirmDialogTitle));
        confirm.performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        assertFalse(LockScreenDao.getInstance().isFavorite(skin));
        // Once no favourites are left, the empty view must be visible.
        assertEquals(View.VISIBLE, favorites.findViewById(ViewResIds.emptyView).getVisibility());
        c.destroy();
    }
}
