/*
 * Tests PasswordActivity, where the lock-screen PIN is set and changed and where the input can be
 * switched to a pattern. setUp clears the password and pattern, selects four-digit PINs and sets
 * the ProviderFactory flag, so each test opens the screen with no password. Each check reads the
 * live LockWindowManager settings and the LockView's lock state or lock style after input.
 */
package com.android.common.activity;

import static com.android.passwordui.LockViewInput.drawPattern;
import static com.android.passwordui.LockViewInput.idle;
import static com.android.passwordui.LockViewInput.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.common.module.lock.LockWindowManager;
import com.android.passwordui.LockView;

import app.permission2.ProviderFactory;
import app.resources2.ViewResIds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Setting and changing the lock-screen password from the settings (PasswordActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordActivityTest {

    @Before
    public void setUp() {
        LockWindowManager.getSettings().setPassword("");
        LockWindowManager.getSettings().setPattern("");
        // Four-digit mode makes each four-character typePin a complete entry.
        LockWindowManager.getSettings().setFourDigitPassword(true);
        ProviderFactory.setFlag(true);
    }

    private static ActivityController<PasswordActivity> open() {
        return Robolectric.buildActivity(PasswordActivity.class).setup();
    }

    private static LockView lockView(ActivityController<PasswordActivity> screen) {
        return screen.get().findViewById(ViewResIds.lockView);
    }

    @Test
    public void pinIsSetThenChangedOnlyAfterTheOldOne() {
        ActivityController<PasswordActivity> screen = open();
        LockView view = lockView(screen);
        // With no password set the view opens in state 2000, where two equal entries save the PIN.
        assertEquals(2000, view.getLockState());
        typePin(view, "1234");
        typePin(view, "1234");
        assertEquals("1234", LockWindowManager.getSettings().getPassword());
        assertTrue(screen.get().isFinishing());

        screen = open();
        view = lockView(screen);
        // Once a PIN exists the screen opens in state 1000 and asks for the current PIN first.
        assertEquals(1000, view.getLockState());
        typePin(view, "0000");
        // A wrong PIN keeps state 1000; idling lets the error reset before the next entry.
        idle(1000);
        assertEquals(1000, view.getLockState());
        typePin(view, "1234");
        assertEquals(2000, view.getLockState());
        typePin(view, "5678");
        typePin(view, "5678");
        assertEquals("5678", LockWindowManager.getSettings().getPassword());
    }

    @Test
    public void switchingToPatternSavesAPatternForTheLockScreen() {
        ActivityController<PasswordActivity> screen = open();
        // The style menu switches the view to lock style 100, where drawPattern input is accepted.
        shadowOf(screen.get()).clickMenuItem(ViewResIds.menuSwitchStyle);
        LockView view = lockView(screen);
        assertEquals(100, view.getLockStyle());
        drawPattern(view, 1, 2, 3, 6);
        drawPattern(view, 1, 2, 3, 6);
        // Unlike the app lock, this pattern is stored with the drawn dot numbers unchanged.
        assertEquals("1,2,3,6", LockWindowManager.getSettings().getPattern());
        assertFalse(ProviderFactory.isFlagDisabled());
    }
}
