/*
 * Drives the app-lock tab of MainActivity under Robolectric, from first pattern setup through
 * verification, locking and unlocking apps, the usage-access and overlay prompts, and list updates
 * after package events. Each test stores a pattern or none and installs launcher apps into the
 * shadow package manager. It then opens the tab and draws a pattern on its LockView. setUp resets
 * the app-lock data and clears AppListManager's static instance, so no test inherits another's
 * stored state or list. tearDown takes down the activity built by open(). The app list loads off
 * the main thread, so checks on it wait through waitFor.
 */
package app.passwordlock.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.android.lockscreen.TestSupport.findText;
import static com.android.lockscreen.TestSupport.waitFor;
import static com.android.passwordui.LockViewInput.drawPattern;
import static com.android.passwordui.LockViewInput.idle;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.applist.AppInfo;
import app.applist.AppListManager;
import app.applock.LockPreferences;
import app.applock.LockedAppDao;

import app.resources2.ViewResIds;

import com.android.lockscreen.TestSupport;
import com.android.lockscreen.activity.MainActivity;
import com.android.passwordui.LockView;
import com.android.passwordui.SecretGuardView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppLockTabTest {

    private static final String APP = "com.example.notes";

    /**
     * Set in setUp; also the context used for package installs, broadcasts and started-activity
     * checks.
     */
    private Application app;
    /**
     * Built by open() and destroyed in tearDown; stays null in a test that never opens the tab.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from reset app-lock data; the first-use test relies on nothing being
        // stored.
        TestSupport.resetAppLock(app);
        // Drops the static AppListManager so the apps loaded by an earlier test are not reused.
        ReflectionHelpers.setStaticField(AppListManager.class, "instance", null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Starts the app and opens its app-lock tab; returns the tab's view. */
    private View open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The tab opens from the moreTab button. The idle lets the fragment switch finish before
        // its view is read. The app-lock fragment sits at index 3.
        controller.get().findViewById(ViewResIds.moreTab).performClick();
        ShadowLooper.idleMainLooper();
        return controller.get().getFragmentAt(3).getView();
    }

    /** First use: a pattern twice, then a question; type, pattern and question are stored and the app list opens. */
    @Test
    public void firstUseStoresTypePasswordAndQuestion() {
        View host = open();
        LockView lockView = host.findViewById(ViewIds.rootLayout);
        // Drawing the same pattern twice sets it. The cells drawn as 1,2,3,6 are stored zero-based
        // as 0,1,2,5.
        drawPattern(lockView, 1, 2, 3, 6);
        drawPattern(lockView, 1, 2, 3, 6);
        assertEquals("type_pattern", LockPreferences.getInstance().getString("key_password_type", ""));
        assertEquals("0,1,2,5", LockPreferences.getInstance().getString("key_pattern_value", ""));

        // Once the pattern is set, the security-question view appears before the app list.
        SecretGuardView guard = host.findViewById(ViewIds.dialogView);
        assertEquals(View.VISIBLE, guard.getVisibility());
        ((EditText) guard.findViewById(com.android.passwordui.ViewIds.answerInputId)).setText("First pet?");
        ((EditText) guard.findViewById(com.android.passwordui.ViewIds.confirmInputId)).setText("Rex");
        // Confirming stores the question and answer; idling lets the tab move on to the app list.
        guard.findViewById(com.android.passwordui.ViewIds.confirmButtonId).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("First pet?", LockPreferences.getInstance().getString("key_question", ""));
        assertEquals("Rex", LockPreferences.getInstance().getString("key_answer", ""));
        assertNotNull(host.findViewById(ViewIds.gridView));
    }

    /** Later visits ask for the password first; in the list, a tap locks an app and a second tap unlocks it. */
    @Test
    public void laterVisitVerifiesThenTapsLockAndUnlockApps() throws Exception {
        // A stored pattern makes the tab ask for it before showing the list.
        TestSupport.storeAppLockPattern("0,1,2,5");
        installLauncherApp(APP);

        View host = open();
        LockView lockView = host.findViewById(ViewIds.rootLayout);
        // A pattern other than the stored one must leave the list hidden.
        drawPattern(lockView, 1, 2, 5, 6);
        // Advances time by one second so the rejected attempt is dealt with before the right
        // pattern is drawn.
        idle(1000);
        assertNull(host.findViewById(ViewIds.gridView));
        drawPattern(lockView, 1, 2, 3, 6);

        ExpandableListView grid = host.findViewById(ViewIds.gridView);
        View cell = appCell(grid);
        // awaitLockedCount returning true means the count reached 1. A second tap on the same cell
        // must take it back to 0.
        cell.performClick();
        assertTrue(TestSupport.awaitLockedCount(1));
        cell.performClick();
        assertTrue(TestSupport.awaitLockedCount(0));
    }

    /** Locking needs usage access: without it a tap only explains and opens the usage-access settings. */
    @Test
    public void tapWithoutUsageAccessAsksForIt() throws Exception {
        TestSupport.storeAppLockPattern("0,1,2,5");
        installLauncherApp(APP);
        // Usage-stats access is set to MODE_IGNORED for this app's uid and package, so it counts
        // as not granted.
        Shadows.shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);

        View host = open();
        drawPattern(host.findViewById(ViewIds.rootLayout), 1, 2, 3, 6);
        appCell(host.findViewById(ViewIds.gridView)).performClick();
        ShadowLooper.idleMainLooper();

        // Without usage access, a tap shows a dialog instead of locking. The view carrying the
        // StringIds.stringTitle text opens the system usage-access screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        findText(dialog.getWindow().getDecorView(), app.getString(StringIds.stringTitle)).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS,
                Shadows.shadowOf(app).getNextStartedActivity().getAction());
        // The refused tap locked nothing.
        assertTrue(LockedAppDao.getInstance().getLockedApps().isEmpty());
    }

    /** Overlay turned off by the user (its app op errored): a tap asks for the overlay permission and locks nothing. */
    @Test
    public void tapWithOverlayTurnedOffAsksForIt() throws Exception {
        TestSupport.storeAppLockPattern("0,1,2,5");
        installLauncherApp(APP);
        // Settings reports that overlay drawing is not allowed.
        ShadowSettings.setCanDrawOverlays(false);
        View host = open();
        // The activity's AppOpsManager gets its service replaced by a proxy. Calls to
        // checkOperationForDevice for op 24 answer MODE_ERRORED; every other call goes to the real
        // service.
        AppOpsManager ops = controller.get().getSystemService(AppOpsManager.class);
        Object service = ReflectionHelpers.getField(ops, "mService");
        ReflectionHelpers.setField(ops, "mService", Proxy.newProxyInstance(service.getClass().getClassLoader(),
                service.getClass().getInterfaces(), (proxy, m, args) -> "checkOperationForDevice".equals(m.getName())
                        && (int) args[0] == 24 ? AppOpsManager.MODE_ERRORED : m.invoke(service, args)));
        drawPattern(host.findViewById(ViewIds.rootLayout), 1, 2, 3, 6);
        appCell(host.findViewById(ViewIds.gridView)).performClick();
        // The tap starts the system overlay-permission screen and locks nothing.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Shadows.shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(LockedAppDao.getInstance().getLockedApps().isEmpty());
    }

    /** No app to list: a load that ends while the spinner shows (here after a package event) shows the empty view. */
    @Test
    public void emptyLoadShowsEmptyView() throws Exception {
        TestSupport.storeAppLockPattern("0,1,2,5");
        View host = open();
        drawPattern(host.findViewById(ViewIds.rootLayout), 1, 2, 3, 6);
        // No launcher app is installed, so the reload this package event sets off finds nothing to
        // list.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        waitFor(() -> host.findViewById(ViewIds.emptyView).getVisibility() == View.VISIBLE);
        // The spinner must be hidden once the empty view shows.
        assertEquals(View.GONE, host.findViewById(ViewIds.loadingView).getVisibility());
    }

    /** With the list showing, an app installed gets its row and an app removed loses its row. */
    @Test
    public void listFollowsInstallsAndRemovals() throws Exception {
        TestSupport.storeAppLockPattern("0,1,2,5");
        installLauncherApp(APP);
        View host = open();
        drawPattern(host.findViewById(ViewIds.rootLayout), 1, 2, 3, 6);
        ExpandableListView grid = host.findViewById(ViewIds.gridView);
        // Waits for the first load, with APP listed, before any package changes.
        appCell(grid);

        installLauncherApp("com.example.maps");
        // The package is installed before it is announced, so the reload the broadcast sets off
        // can find it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        waitFor(() -> listed(grid).contains("com.example.maps"));
        // The package is deleted before the removal broadcast, so the reload no longer finds it
        // and only maps remains.
        Shadows.shadowOf(app.getPackageManager()).deletePackage(APP);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + APP)));
        waitFor(() -> listed(grid).equals(Arrays.asList("com.example.maps")));
    }

    /** The apps of the list's second group, up to its footer (the child with no app). */
    private static List<String> listed(ExpandableListView grid) {
        List<String> packages = new ArrayList<>();
        // The child index is the number of apps collected so far, so each pass asks group 1 for
        // the next child, and the first null child, the footer, ends the loop. With two apps
        // listed, children 0 and 1 are read and child 2 stops it.
        for (Object app; (app = grid.getExpandableListAdapter().getChild(1, packages.size())) != null; ) {
            packages.add(((AppInfo) app).getPackageName());
        }
        return packages;
    }

    private void installLauncherApp(String packageName) {
        // Both the package and a MAIN/LAUNCHER resolve entry are registered, so the app answers a
        // launcher-activity query as well as being installed. Every package gets the same
        // applicationInfo name, Notes.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = "Notes";
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = packageName;
        resolve.activityInfo.name = packageName + ".Main";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    /** Waits for the app list (loaded off the main thread) and returns the cell of APP, in the second group. */
    private View appCell(ExpandableListView grid) throws InterruptedException {
        // At least two groups must exist, since APP is looked up in group 1.
        waitFor(() -> grid.getExpandableListAdapter() != null && grid.getExpandableListAdapter().getGroupCount() >= 2);
        ExpandableListAdapter adapter = grid.getExpandableListAdapter();
        // Child 0 of group 1 is built afresh, with no view to reuse; the cell is the row's first
        // child.
        ViewGroup row = (ViewGroup) adapter.getChildView(1, 0, false, null, grid);
        return row.getChildAt(0);
    }
}
