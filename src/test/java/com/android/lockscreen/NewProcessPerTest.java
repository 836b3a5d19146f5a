package com.android.lockscreen;

import app.applist.AppListManager;
import app.dialogs.AppDialog;
import app.skin.SkinConfigUpdater;
import app.skin.SkinManager;
import common.AppContext;

import java.util.List;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates a new App for every test but keeps the loaded classes, so App.onCreate would
 * meet the lock-screen singletons of the previous test (a lock window, receivers registered on the
 * previous application, cached settings). Before each test's application is set up they are
 * dropped, so App.onCreate starts them as in a new process. So are the skin catalogue's (an
 * earlier test's skin lists, or its update whose answer the main looper dropped at the test's end,
 * so the update looked still running and skipped every later one) and the app list's (its loader
 * keeps the application it was made on). So is the list of shown dialogs: a dialog an earlier test
 * left open would be dismissed by this test, and its window, whose traversal the looper's reset
 * dropped, would remove this test's sync barrier of the same token (the looper numbers them from 0
 * again), so a window of this test failed in its next traversal.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class NewProcessPerTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestSupport.resetLockScreen();
        ReflectionHelpers.setStaticField(SkinManager.class, "instance", null);
        ReflectionHelpers.setStaticField(AppListManager.class, "instance", null);
        ((List<?>) ReflectionHelpers.getStaticField(AppDialog.class, "SHOWN")).clear();
        // Before the first application the updater's class can't load (it reads the application's folder).
        if (AppContext.getInstance().getApplication() != null) {
            ReflectionHelpers.setStaticField(SkinConfigUpdater.class, "instance", null);
        }
    }
}
