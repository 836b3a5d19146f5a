package com.android.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.applock.LockPreferences;
import app.applock.LockedAppDao;
import app.lock.AppLockManager;
import app.settings.FingerprintHelper;
import app.lockscreen2.LockScreenSettings;
import com.android.common.activity.PreviewActivity;
import com.android.applock.activity.base.ALUnlockBaseActivity;
import com.android.common.module.lock.LockWindowManager;
import com.android.ijoysoftlib.entity.SkinInfo;
import config.AppConfig;
import common.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import skinserver.SkinFileServer;

/** What several tests need: waiting on the main looper, dialog texts, the lock's windows, the skin server, a skin preview. */
public final class TestSupport {

    /** A built-in skin picture of the app's assets. */
    public static final String ASSET_SKIN = "file:///android_asset/skin/nature/nature_1.png";

    private TestSupport() {
    }

    /** Idles the main looper until done holds; fails after 15 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The text view showing text under root (root included), or null. */
    public static View findText(View root, String text) {
        return find(root, text, false);
    }

    /** The clickable text (a dialog button) showing text under root, or null; a title of the same text is passed over. */
    public static View findButton(View root, String text) {
        return find(root, text, true);
    }

    private static View find(View view, String text, boolean clickable) {
        if (view instanceof TextView && (!clickable || view.hasOnClickListeners())
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The activity has finished with RESULT_OK. */
    public static void assertFinishedWithOk(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    /** The views added to the application's window manager, oldest first (the lock screen's among them). */
    public static List<View> windows() {
        Context app = RuntimeEnvironment.getApplication();
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The windows added as overlays (activity windows are left out). */
    public static List<View> overlays() {
        List<View> views = new ArrayList<>();
        for (View view : windows()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                views.add(view);
            }
        }
        return views;
    }

    /**
     * A fresh lock manager and stored settings: they are process-wide singletons, so each test starts from new ones, as a new process would.
     */
    public static void resetLockScreen() {
        ReflectionHelpers.setStaticField(LockWindowManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LockScreenSettings.class, "instance", null);
    }

    /** resetLockScreen, then the lock switched on and its parts started, as the app does at start. */
    public static void startLockScreen() {
        resetLockScreen();
        LockWindowManager.getSettings().setLockEnabled(true);
        LockWindowManager.getInstance().startLockScreen();
    }

    /** The stand-in skin server started, with the app's server setting pointed at it. */
    public static SkinFileServer startSkinServer() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        SkinFileServer server = SkinFileServer.start(new File(SkinFileServer.DEFAULT_FOLDER), 0);
        app.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConfig.KEY_SERVER_BASE_URL, server.getBaseUrl()).commit();
        AppConfig.load();
        return server;
    }

    /** The ASSET_SKIN skin, premium or free. */
    public static SkinInfo assetSkin(boolean premium) {
        SkinInfo skin = new SkinInfo();
        skin.skinId = 0;
        skin.skinPath = ASSET_SKIN;
        skin.skinThumbnail = ASSET_SKIN;
        skin.setBuiltIn(premium);
        return skin;
    }

    /** PreviewActivity started on skin alone, as a skin list opens it. */
    public static ActivityController<PreviewActivity> preview(SkinInfo skin) {
        ArrayList<SkinInfo> skins = new ArrayList<>();
        skins.add(skin);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class);
        intent.putParcelableArrayListExtra("skin_urls", skins);
        intent.putExtra("position", 0);
        return Robolectric.buildActivity(PreviewActivity.class, intent).setup();
    }

    /** Fresh app-lock singletons on this test's Application (Robolectric keeps statics between tests). */
    public static void resetAppLock(Application app) {
        ReflectionHelpers.setField(AppContext.getInstance(), "listeners", new CopyOnWriteArrayList<>());
        ((List<?>) ReflectionHelpers.getField(AppContext.getInstance(), "activities")).clear();
        ReflectionHelpers.setStaticField(LockPreferences.class, "preferences", null);
        ReflectionHelpers.setStaticField(LockedAppDao.class, "instance", null);
        ReflectionHelpers.setStaticField(AppLockManager.class, "instance", null);
        ReflectionHelpers.setStaticField(FingerprintHelper.class, "instance", null);
        ALUnlockBaseActivity.unlocking = false;
        ShadowSettings.setCanDrawOverlays(true);
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /** pattern stored as the app lock's password; its grid numbers the dots from 0 ("0,1,2,5" is drawPattern's 1, 2, 3, 6). */
    public static void storeAppLockPattern(String pattern) {
        LockPreferences.getInstance().putString("key_password_type", "type_pattern");
        LockPreferences.getInstance().putString("key_pattern_value", pattern);
    }

    /** Waits up to 15 s, as waitFor, for the locked-app table (written off the main thread) to hold count apps. */
    public static boolean awaitLockedCount(int count) throws InterruptedException {
        for (int i = 0; i < 750; i++) {
            if (LockedAppDao.getInstance().getLockedApps().size() == count) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
