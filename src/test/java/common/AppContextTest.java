/*
 * Checks two shared helpers: AppContext's count of live activities and the events it reports as
 * activities are created and destroyed, and UiThreadPoster's hand-off of work from another thread
 * to the main thread.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import app.util.UiThreadPoster;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    /** App-lock polling waits for "no activity alive": the count follows created and destroyed activities. */
    @Test
    public void countsLiveActivitiesAndReportsEvents() {
        AppContext context = AppContext.getInstance();
        context.init(RuntimeEnvironment.getApplication());
        List<int[]> events = new ArrayList<>();
        context.addListener(e -> events.add(new int[]{e.getEventType(), e.getActivityCount()}));
        // The singleton may already count activities from earlier tests, so counts are checked
        // relative to before.
        int before = context.getActivityCount();

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(before + 2, context.getActivityCount());
        // Only the destroyed activity leaves the list.
        first.pause().stop().destroy();
        assertEquals(before + 1, context.getActivityCount());
        assertTrue(context.getActivities().contains(second.get()));
        assertTrue(!context.getActivities().contains(first.get()));
        second.pause().stop().destroy();
        assertEquals(before, context.getActivityCount());
        // The last event is the second destroy, and it carries the count after that activity was
        // removed.
        int[] last = events.get(events.size() - 1);
        assertEquals(AppContext.ActivityEvent.DESTROYED, last[0]);
        assertEquals(before, last[1]);
    }

    /** Work posted from a background thread runs on the main thread. */
    @Test
    public void postsFromBackgroundThreadToMainThread() throws Exception {
        Thread[] ranOn = new Thread[1];
        Thread worker = new Thread(() -> UiThreadPoster.getInstance().post(() -> ranOn[0] = Thread.currentThread()));
        worker.start();
        // join makes sure the post has happened before the main looper is idled, which runs the
        // posted task; the thread is then compared by identity.
        worker.join();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ranOn[0] == Looper.getMainLooper().getThread());
    }
}
