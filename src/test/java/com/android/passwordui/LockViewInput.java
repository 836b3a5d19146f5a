package com.android.passwordui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/** Finger input on a LockView's keypad and pattern grid, for the password-UI tests. */
public final class LockViewInput {
    static final int[] BG = {ViewIds.BG_DIGIT_0, ViewIds.BG_DIGIT_1, ViewIds.BG_DIGIT_2, ViewIds.BG_DIGIT_3, ViewIds.BG_DIGIT_4,
            ViewIds.BG_DIGIT_5, ViewIds.BG_DIGIT_6, ViewIds.BG_DIGIT_7, ViewIds.BG_DIGIT_8, ViewIds.BG_DIGIT_9};
    static final int[] FG = {ViewIds.DIGIT_0, ViewIds.DIGIT_1, ViewIds.DIGIT_2, ViewIds.DIGIT_3, ViewIds.DIGIT_4,
            ViewIds.DIGIT_5, ViewIds.DIGIT_6, ViewIds.DIGIT_7, ViewIds.DIGIT_8, ViewIds.DIGIT_9};

    private LockViewInput() {
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps key positions; the keypad's draw mode decides whether the key background or the digit takes the tap. */
    public static void tapKeys(View view, int... positions) {
        for (int p : positions) {
            if (!view.findViewById(BG[p]).performClick()) {
                view.findViewById(FG[p]).performClick();
            }
        }
        idle(200);
    }

    /** Types a PIN on an unshuffled keypad, where position d holds digit d. */
    public static void typePin(View view, String pin) {
        int[] positions = new int[pin.length()];
        for (int i = 0; i < positions.length; i++) {
            positions[i] = pin.charAt(i) - '0';
        }
        tapKeys(view, positions);
    }

    /** Draws through dots numbered 1..9 row by row, then lifts the finger. */
    public static void drawPattern(View view, int... dots) {
        idle(0);
        PatternLockView grid = view.findViewById(R.id.pattern_view);
        int w = grid.getWidth(), h = grid.getHeight();
        float cell = Math.min(w, h) / 20f;
        float offX = w > h ? (w - h) / 2f : 0, offY = h > w ? (h - w) / 2f : 0;
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int k = 0; k < dots.length; k++) {
            x = (3 + 7 * ((dots[k] - 1) % 3)) * cell + offX;
            y = (3 + 7 * ((dots[k] - 1) / 3)) * cell + offY;
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }
}
