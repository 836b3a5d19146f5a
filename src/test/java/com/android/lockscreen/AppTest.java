/*
 * Checks the boot task App.onCreate schedules: with the main looper advanced 4 s nothing has been
 * started, and after the fifth second the started intent names LockService. That service is then
 * built from the intent, created and given a start command, and must have posted a foreground
 * notification without leaving the foreground.
 */
package com.android.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.android.common.service.LockService;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /** App.onCreate schedules the boot task: 5 s later LockService is started and runs in the foreground. */
    @Test
    public void bootTaskStartsLockServiceInForeground() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        // peek leaves the queue as it is, so the later getNextStartedService still returns this
        // first start.
        assertNull(Shadows.shadowOf(app).peekNextStartedService());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), started.getComponent().getClassName());

        // Flags 0 and start id 1, as for a first start of the service.
        ServiceController<LockService> service = Robolectric.buildService(LockService.class, started).create().startCommand(0, 1);
        ShadowService shadow = Shadows.shadowOf(service.get());
        assertNotNull(shadow.getLastForegroundNotification());
        assertFalse(shadow.isForegroundStopped());
        service.destroy();
    }
}
