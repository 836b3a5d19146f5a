/*
 * Runs a single 30-second countdown with one-second ticks, shared through getInstance. start runs
 * the timer, stop cancels it without notifying, finish ends it at once and notifies, and reset
 * stops it and restores the count. Each tick reports remainingSeconds to the callback and to every
 * registered listener, then lowers the count by one. Reports therefore go 30, 29 and so on,
 * independent of the timer's own millisecond value. The running flag makes repeated start or stop
 * calls have no further effect.
 */
package app.util;

import android.os.CountDownTimer;

import java.util.ArrayList;

public class CountdownManager {
    /**
     * Raw list: a listener added twice is notified twice, and each removeListener call drops one
     * occurrence.
     */
    private final ArrayList listeners;
    private boolean running;
    private TickTimer timer;
    private CountdownListener callback;
    private static volatile CountdownManager instance;
    private long remainingSeconds = 30L;

    public static CountdownManager getInstance() {
        if (null == instance) {
            synchronized (CountdownManager.class) {
                if (null == instance) {
                    instance = new CountdownManager();
                }
            }
        }
        return instance;
    }

    private CountdownManager() {
        this.running = false;
        this.listeners = new ArrayList();
    }

    private void ensureTimer() {
        if (this.timer == null) {
            this.timer = new TickTimer(30000L, 1000L);
        }

    }

    public void addListener(CountdownListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public void stop() {
        this.ensureTimer();
        if (this.running && this.timer != null) {
            this.timer.cancel();
        }

        this.running = false;
    }

    public boolean isRunning() {
        return this.running;
    }

    /**
     * Cancels a running countdown without notifying listeners and sets the count back to 30, so
     * the next start() begins a fresh lockout.
     */
    public void reset() {
        stop();
        this.remainingSeconds = 30L;
    }

    public void removeListener(CountdownListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }

    }

    public void finish() {
        this.ensureTimer();
        if (this.timer != null) {
            this.timer.cancel();
            // Runs the finish callbacks directly, so listeners are notified even when no countdown
            // was running.
            this.timer.onFinish();
        }

        this.running = false;
    }

    public void start() {
        this.ensureTimer();
        if (!this.running && this.timer != null) {
            this.running = true;
            // Resets the count before starting, so ticks begin at 30 even after a countdown was
            // stopped partway.
            this.remainingSeconds = 30L;
            this.timer.start();
        }

    }

    class TickTimer extends CountDownTimer {
        TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears running before notifying, so a listener may call start again from
            // onCountdownFinished.
            CountdownManager.getInstance().stop();
            if (CountdownManager.this.callback != null) {
                CountdownManager.this.callback.onCountdownFinished();
            }

            if (CountdownManager.this.listeners.size() != 0) {
                // Iterates over a copy, so listeners may add or remove themselves during the
                // callback without disturbing the loop.
                ArrayList list = new ArrayList(CountdownManager.this.listeners);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    CountdownListener cl = (CountdownListener) list.get(i);
                    if (cl != null) {
                        cl.onCountdownFinished();
                    }
                }
            }

            CountdownManager.this.remainingSeconds = 30L;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (CountdownManager.this.callback != null) {
                CountdownManager.this.callback.onCountdownTick(CountdownManager.this.remainingSeconds);
            }

            if (CountdownManager.this.listeners.size() != 0) {
                ArrayList list = new ArrayList(CountdownManager.this.listeners);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    CountdownListener cl = (CountdownListener) list.get(i);
                    if (cl != null) {
                        cl.onCountdownTick(CountdownManager.this.remainingSeconds);
                    }
                }
            }

            --CountdownManager.this.remainingSeconds;
        }
    }

    public interface CountdownListener {
        void onCountdownFinished();

        void onCountdownTick(long remainingSeconds);
    }
}
