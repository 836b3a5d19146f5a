/*
 * Drives LockView as a host would and checks what reaches the host: PIN and pattern set-up,
 * verification, the lockout after five wrong entries, shuffled keys, and the emergency, back and
 * vibrate callbacks. show wires one listener that logs every verify and set callback into the
 * shared events list, so tests assert on that list in call order. The countdown singleton is reset
 * around each test so a lockout cannot spill into the next.
 */
package com.android.passwordui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.android.passwordui.LockViewInput.drawPattern;
import static com.android.passwordui.LockViewInput.idle;
import static com.android.passwordui.LockViewInput.tapKeys;
import static com.android.passwordui.LockViewInput.typePin;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.permission2.ProviderFactory;
import app.util.CountdownManager;
import listener.PasswordSetListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * LockView as its hosts drive it: configure(password, style, state, pattern look, keypad look) with the
 * looks ProviderFactory picks, then taps on the keypad and touches on the pattern grid.
 */
@RunWith(RobolectricTestRunner.class)
public class LockViewTest {
    /**
     * PATTERN and NUMBER go in as configure's style argument and come back in onPasswordSet, so a
     * saved PIN is logged as "set 200 ..."; VERIFY and SET are the state argument.
     */
    private static final int PATTERN = 100, NUMBER = 200, VERIFY = 1000, SET = 2000;
    /**
     * Every view built by show appends here, so a second view's events follow the first's.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        CountdownManager.getInstance().reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        CountdownManager.getInstance().reset();
    }

    private LockView show(String password, int style, int state) {
        LockView view = new LockView(activity);
        view.setFirstNumber(1);
        view.configure(password, style, state, ProviderFactory.createStorageProvider(true), ProviderFactory.createCloudProvider(true));
        view.setOnVerifyCompleteListener(new PasswordSetListener() {
            @Override
            public void onVerifySuccess() {
                events.add("verified");
            }

            @Override
            public void onVerifyError(int errorCount) {
                events.add("wrong " + errorCount);
            }

            @Override
            public void onPasswordSet(int style, String password) {
                events.add("set " + style + " " + password);
            }
        });
        // A new content view replaces any earlier LockView, so only the latest one is on screen;
        // idle(0) then runs the layout and posted work that are due.
        activity.setContentView(view);
        idle(0);
        return view;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void pinIsEnteredTwiceThenVerifies() {
        LockView view = show(null, NUMBER, SET);
        typePin(view, "1234");
        assertEquals(activity.getString(R.string.lock_number_set_confirm_title), text(view, R.id.text_title));
        typePin(view, "1243");
        assertEquals(activity.getString(R.string.lock_number_mismatch), text(view, R.id.text_sub_title));
        // A second of looper time lets the view finish with the mismatch before the PIN is entered
        // again; neither the first entry nor the mismatch logs an event.
        idle(1000);
        typePin(view, "1234");
        assertEquals(Arrays.asList("set 200 1234"), events);

        LockView lock = show("1234", NUMBER, VERIFY);
        typePin(lock, "1234");
        // Index 1, because the set event from the first view is still at index 0.
        assertEquals("verified", events.get(1));
    }

    @Test
    public void secondLockViewShowsItsKeypadOnScreen() {
        show("1234", NUMBER, VERIFY);
        View keypad = show("1234", NUMBER, VERIFY).findViewById(R.id.number_lock_view);
        int[] at = new int[2];
        keypad.getLocationOnScreen(at);
        // The second show replaces the first view; its keypad must have a height and lie fully
        // between the top of the screen and the display height.
        assertTrue(keypad.getHeight() > 0 && at[1] >= 0);
        assertTrue(at[1] + keypad.getHeight() <= activity.getResources().getDisplayMetrics().heightPixels);
    }

    @Test
    public void patternIsDrawnTwiceThenVerifies() {
        LockView view = show(null, PATTERN, SET);
        drawPattern(view, 1, 2, 3);
        // Three dots are below the minimum length and log nothing; the four-dot pattern that
        // follows is saved as its dot numbers joined by commas.
        assertEquals(activity.getString(R.string.lock_min_length_hint), text(view, R.id.text_sub_title));
        idle(1000);
        drawPattern(view, 1, 2, 3, 6);
        drawPattern(view, 1, 2, 3, 6);
        assertEquals(Arrays.asList("set 100 1,2,3,6"), events);

        LockView lock = show("1,2,3,6", PATTERN, VERIFY);
        drawPattern(lock, 1, 2, 5, 6);
        idle(1000);
        drawPattern(lock, 1, 2, 3, 6);
        assertEquals(Arrays.asList("set 100 1,2,3,6", "wrong 1", "verified"), events);
    }

    @Test
    public void fiveWrongEntriesLockInputUntilTheCountdownEnds() {
        LockView view = show("1234", NUMBER, VERIFY);
        // What the lock screen (LockScreenPresenter) does with the countdown.
        CountdownManager.CountdownListener host = new CountdownManager.CountdownListener() {
            @Override
            public void onCountdownFinished() {
                view.reset();
            }

            @Override
            public void onCountdownTick(long remainingSeconds) {
                view.updateCountdown(remainingSeconds);
            }
        };
        // Removed in finally so the singleton stops calling into this view after the test, even
        // when an assertion fails.
        CountdownManager.getInstance().addListener(host);
        try {
            for (int i = 0; i < 5; i++) {
                typePin(view, "0000");
                idle(1000);
            }
            assertEquals(Arrays.asList("wrong 1", "wrong 2", "wrong 3", "wrong 4", "wrong 5"), events);
            assertTrue(CountdownManager.getInstance().isRunning());
            // Each typePin idles 200 ms and the loop another 1000 ms, so about 1.2 s of the
            // lockout has passed after the fifth entry and the title reads 29 seconds.
            assertEquals(activity.getString(R.string.lock_countdown_seconds, "29"), text(view, R.id.text_title));
            typePin(view, "1234");
            assertFalse(events.contains("verified"));

            // Running the looper 30 s further ends the countdown; onCountdownFinished resets the
            // view, and only then does the correct PIN verify.
            idle(30000);
            assertFalse(CountdownManager.getInstance().isRunning());
            typePin(view, "1234");
            assertEquals("verified", events.get(events.size() - 1));
        } finally {
            CountdownManager.getInstance().removeListener(host);
        }
    }

    @Test
    public void shuffledKeysEnterTheDigitsTheyShow() {
        LockView view = show("1234", NUMBER, VERIFY);
        Drawable[] digitImages = new Drawable[10];
        for (int d = 0; d < 10; d++) {
            digitImages[d] = ((ImageView) view.findViewById(LockViewInput.FG[d])).getDrawable();
        }
        view.configureShuffle(true, false);
        int[] keys = new int[4];
        for (int k = 0; k < 4; k++) {
            for (int p = 0; p < 10; p++) {
                // Drawables are compared by identity: the key now showing the same image object as
                // digit k+1 is the one to tap, so keys ends up holding the positions of 1, 2, 3
                // and 4.
                if (((ImageView) view.findViewById(LockViewInput.FG[p])).getDrawable() == digitImages[k + 1]) {
                    keys[k] = p;
                }
            }
        }
        tapKeys(view, keys);
        assertEquals(Arrays.asList("verified"), events);
    }

    @Test
    public void emergencyBackAndVibrationReachTheHost() {
        LockView view = show("1234", NUMBER, VERIFY);
        view.setEmergencyVisibility(View.VISIBLE);
        view.setOnEmergencyListener(() -> events.add("emergency"));
        view.setOnPasswordBackListener(() -> events.add("back"));
        view.setOnVibrateListener(() -> events.add("vibrate"));

        assertEquals(activity.getString(R.string.lock_emergency), text(view, ViewIds.NUMBER_X_TEXT));
        view.findViewById(R.id.text_emergency).performClick();
        // With nothing typed the key right of 0 goes back; after a digit it deletes.
        View backspace = view.findViewById(ViewIds.BACKSPACE);
        backspace.performClick();
        tapKeys(view, 5);
        backspace.performClick();
        // The list fixes the order: emergency, then back from the first backspace with nothing
        // typed, then three vibrate events by the end of the digit tap and the second backspace.
        assertEquals(Arrays.asList("emergency", "back", "vibrate", "vibrate", "vibrate"), events);
    }

    /** On a keypad look that dims pressed keys, the emergency key's text dims while pressed too. */
    @Test
    public void pressedKeyTextDimsOnADimmingKeypad() {
        // The type code is set only around show, whose configure call takes its looks from
        // ProviderFactory, and cleared right after so later views get the default.
        ProviderFactory.setTypeCode("0012");
        LockView view = show("1234", NUMBER, VERIFY);
        ProviderFactory.setTypeCode(null);
        view.setNumberColorFilter(0xFF336699);
        TextView key = view.findViewById(ViewIds.NUMBER_X_TEXT);
        key.setPressed(true);
        // The pressed colour keeps the RGB part 0x336699 and drops the alpha from 0xFF to 0x80,
        // 128 of 255, about half.
        assertEquals(0x80336699, key.getCurrentTextColor());
    }
}
