package com.android.lockscreen;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates a new App for every test but keeps the loaded classes, so App.onCreate would
 * meet the lock-screen singletons of the previous test (a lock window, receivers registered on the
 * previous application, cached settings). Before each test's application is set up they are
 * dropped, so App.onCreate starts them as in a new process.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class NewProcessPerTest implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        TestSupport.resetLockScreen();
    }
}
