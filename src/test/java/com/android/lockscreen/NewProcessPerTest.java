package com.android.lockscreen;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric creates a new App for every test but keeps the loaded classes, so App.onCreate would
 * meet the lock-screen singletons of the previous test (a lock window, receivers registered on the
 * previous application, cached settings). Before each test's application is set up they are
 * dropped, so App.onCreate starts them as in a new process.
 * Registered in META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin; the
 * classes are named, not imported, so this compiles and runs whatever is in the build.
 */
public class NewProcessPerTest implements TestEnvironmentLifecyclePlugin {

    private static final String[] SINGLETONS = {
            "com.android.common.module.lock.LockWindowManager",
            "app.lockscreen2.LockScreenSettings",
    };

    @Override
    public void onSetupApplicationState() {
        for (String name : SINGLETONS) {
            try {
                ReflectionHelpers.setStaticField(Class.forName(name), "instance", null);
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
    }
}
