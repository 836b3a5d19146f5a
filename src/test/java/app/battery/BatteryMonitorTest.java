/*
 * Robolectric tests for the battery display. The first maps a BatteryInfo level and status to an
 * icon resource. The second follows a sticky ACTION_BATTERY_CHANGED broadcast to the percentage
 * text and icon in the lock screen's window, and it starts the real lock screen, which tearDown
 * stops again.
 */
package app.battery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources2.IdResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.lockscreen.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    /**
     * Set only once a test has started the lock screen, so tearDown stops only what was started.
     */
    private boolean lockStarted;

    @After
    public void tearDown() {
        if (lockStarted) {
            LockWindowManager.getInstance().stopLockScreen();
        }
    }

    /**
     * Builds a BatteryInfo with just level and status set and asks BatteryMonitor for its icon
     * resource.
     */
    private static int icon(int level, int status) {
        BatteryInfo info = new BatteryInfo();
        info.setLevel(level);
        info.setStatus(status);
        return BatteryMonitor.getIconResource(info);
    }

    @Test
    public void levelsFallIntoTenBucketsAndChargingHasItsOwnIcons() {
        int discharging = BatteryManager.BATTERY_STATUS_DISCHARGING;
        // Discharging levels round up to the next tens bucket: 0 and 10 give battery10, 11 gives
        // battery20, 55 gives battery60, and 91 already gives battery100.
        assertEquals(IdResIds.battery10, icon(0, discharging));
        assertEquals(IdResIds.battery10, icon(10, discharging));
        assertEquals(IdResIds.battery20, icon(11, discharging));
        assertEquals(IdResIds.battery60, icon(55, discharging));
        assertEquals(IdResIds.battery90, icon(90, discharging));
        assertEquals(IdResIds.battery100, icon(91, discharging));
        // Charging and full statuses switch to the charging icons, so a full battery at 100 gets
        // batteryCharging100, not battery100.
        assertEquals(IdResIds.batteryCharging50, icon(50, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(IdResIds.batteryCharging100, icon(100, BatteryManager.BATTERY_STATUS_FULL));
    }

    @Test
    public void theLockShowsTheBroadcastLevelAndIcon() {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh battery monitor (and lock singletons), as in a new process.
        ReflectionHelpers.setStaticField(BatteryMonitor.class, "instance", null);
        TestSupport.startLockScreen();
        lockStarted = true;
        LockWindowManager.getInstance().lockOnScreenOff();

        // Level 37 while charging should show as the text 37% and the batteryCharging40 icon, the
        // same round-up as above.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 37)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The broadcast is handled on the main looper, so it must be idled before the views are
        // read.
        ShadowLooper.idleMainLooper();

        View lock = TestSupport.windows().get(0);
        assertEquals("37%", ((TextView) lock.findViewById(ViewResIds.batteryText)).getText().toString());
        ImageView icon = lock.findViewById(ViewResIds.batteryIcon);
        assertEquals(IdResIds.batteryCharging40, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
