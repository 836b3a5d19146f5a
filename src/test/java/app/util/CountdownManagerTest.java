/*
 * Tests the password lockout countdown held by the CountdownManager singleton. A listener records
 * every tick and the finish; the main looper's clock is advanced so the countdown runs without
 * real waiting. Listeners are removed after use because the singleton outlives each test.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CountdownManagerTest {

    /** The password lockout counts 30 seconds down in one-second ticks, then tells its listeners. */
    @Test
    public void lockoutCountsDownThirtySecondsThenFinishes() {
        CountdownManager manager = CountdownManager.getInstance();
        List<Long> ticks = new ArrayList<>();
        // Single-element array so the anonymous listener can set a flag the test reads.
        boolean[] finished = {false};
        CountdownManager.CountdownListener listener = new CountdownManager.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                finished[0] = true;
            }

            @Override
            public void onCountdownTick(long remainingSeconds) {
                ticks.add(remainingSeconds);
            }
        };
        manager.addListener(listener);
        manager.start();
        assertTrue(manager.isRunning());
        manager.start(); // a second start while running does not restart it
        // 31 seconds of looper time covers the 30 one-second ticks and the finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        manager.removeListener(listener);
        assertTrue(finished[0]);
        assertFalse(manager.isRunning());
        // The first tick reports the full 30 seconds.
        assertEquals(Long.valueOf(30L), ticks.get(0));
        // A lower bound rather than exactly 30 ticks, so the test does not depend on how the final
        // ticks line up with the finish.
        assertTrue(ticks.size() >= 29);
    }

    /** Every lock host hears the end of the lockout, also when each stops listening as it hears it. */
    @Test
    public void hostsThatStopListeningOnFinishAllHearIt() {
        CountdownManager manager = CountdownManager.getInstance();
        int[] heard = {0};
        // Each Host removes itself from inside its finish callback, which changes the listener
        // list during dispatch.
        class Host implements CountdownManager.CountdownListener {
            @Override
            public void onCountdownFinished() {
                heard[0]++;
                manager.removeListener(this);
            }

            @Override
            public void onCountdownTick(long remainingSeconds) {
            }
        }
        manager.addListener(new Host());
        manager.addListener(new Host());
        manager.start();
        // finish() ends the countdown at once, without advancing the clock.
        manager.finish();
        // Two means the first host's removal did not make the manager skip the second host.
        assertEquals(2, heard[0]);
    }
}
