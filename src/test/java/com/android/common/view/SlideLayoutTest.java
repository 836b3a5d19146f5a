/*
 * Drives the lock screen's slide panel through real touch events and clicks under Robolectric.
 * setUp starts the lock screen for each test. lock then locks it as a screen-off would, lays the
 * single overlay out at 1080 by 1920 and takes the SlideLayout from it. slide sends a down, move
 * and up gesture and lets the looper run, and nextStarted searches started activities by action.
 * The tests cover the unlock distance and direction, the camera button behind a password, and the
 * flashlight with and without a torch.
 */
package com.android.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.android.lockscreen.TestSupport.windows;
import static com.android.passwordui.LockViewInput.typePin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.lockscreen.TestSupport;
import com.android.passwordui.LockView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SlideLayoutTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test begins from fresh lock singletons with the lock switched on and started,
        // before lock() locks it.
        TestSupport.startLockScreen();
    }

    @After
    public void tearDown() {
        LockWindowManager.getInstance().stopLockScreen();
    }

    /** Locks as the screen-off receiver does and returns the slide panel of the overlay. */
    private SlideLayout lock() {
        LockWindowManager.getInstance().lockOnScreenOff();
        // Runs what is pending on the main looper before the windows are counted, so exactly one
        // overlay must exist by then.
        ShadowLooper.idleMainLooper();
        assertEquals(1, windows().size());
        View root = windows().get(0);
        // A fixed 1080 by 1920 measure and layout gives the panel real sizes, which slide needs
        // because it places its touches from the view's width and height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The lock container's child 0 is the slide panel; the camera test reads child 1 as the
        // password view.
        return (SlideLayout) ((ViewGroup) root.findViewById(ViewResIds.lockContainer)).getChildAt(0);
    }

    private static void slide(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        // Touches start at the horizontal centre, 40 px above the bottom edge: on this layout that
        // is (540, 1880), so a slide of 350 to the right ends at (890, 1880).
        float x = view.getWidth() / 2f;
        float y = view.getHeight() - 40;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move sits halfway along the offset, 50 ms after the down, and the up lands at the
        // full offset 100 ms after it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // Idling 500 ms of looper time lets any delayed step or animation the gesture starts
        // complete before the caller checks.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes started activities off the queue until one has the given action; those before it are
     * consumed and lost, and null means the queue ran out without a match.
     */
    private Intent nextStarted(String action) {
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
             intent = shadowOf(app).getNextStartedActivity()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void slidePastTheThresholdInTheConfiguredDirectionUnlocks() {
        // Style 3 slides to the right.
        LockWindowManager.getSettings().setSlideStyleIndex(3);
        SlideLayout slide = lock();

        // Neither slide unlocks: the upward 400 is longer than the 350 that unlocks, so direction
        // counts, and the rightward 250 falls short.
        slide(slide, 0, -400);
        slide(slide, 250, 0);
        assertEquals(1, windows().size());
        assertTrue(LockWindowManager.getInstance().isScreenLocked());

        // 350 to the right removes the overlay and reports the screen unlocked, so at this width
        // the threshold is above 250 and at most 350 px.
        slide(slide, 350, 0);
        assertTrue(windows().isEmpty());
        assertFalse(LockWindowManager.getInstance().isScreenLocked());
    }

    @Test
    public void cameraWaitsForThePasswordThenLaunchesAfterTheUnlock() {
        LockWindowManager.getSettings().setPasswordEnabled(true);
        LockWindowManager.getSettings().setPassword("1234");
        SlideLayout slide = lock();

        // With a password set, the camera button first swaps the slide panel for the password view
        // and starts no camera.
        slide.findViewById(ViewResIds.CAMERA_BUTTON).performClick();
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) windows().get(0).findViewById(ViewResIds.lockContainer);
        LockView passwordView = (LockView) container.getChildAt(1);
        assertEquals(View.VISIBLE, passwordView.getVisibility());
        assertEquals(View.GONE, slide.getVisibility());
        assertNull(nextStarted(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));

        // The camera intent only appears once the right PIN is typed, and by then the lock windows
        // are gone.
        typePin(passwordView, "1234");
        assertTrue(nextStarted(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA) != null);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void flashlightUsesTheTorchOrSaysThereIsNone() {
        SlideLayout slide = lock();
        View flash = slide.findViewById(ViewResIds.FLASH_BUTTON);

        // With no flash feature reported, a click only shows a toast and leaves the button
        // unselected.
        flash.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("This device has no flashlight", ShadowToast.getTextOfLatestToast());
        assertFalse(flash.isSelected());

        // Reporting the flash feature and adding camera "0" lets the next clicks switch that
        // camera's torch on and then off, with no looper idle between them.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        flash.performClick();
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        flash.performClick();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }
}
