/*
 * Drives a once-a-minute callback on the main thread through a single Handler message that
 * reschedules itself. start posts an immediate tick. The first tick and every tenth tick after it
 * wait until the next wall-clock minute boundary, and the others wait a flat 60 seconds. Each tick
 * then calls every listener that is still alive in a list of weak references. stop cancels the
 * pending message and resets the tick count, so the next start realigns to the minute.
 */
package app.lockscreen2;

import util.AppLog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 分钟级全局计时器
 */
public class MinuteTimer {

    private static final String TAG = "e";
    private static volatile MinuteTimer instance;
    /**
     * One minute in milliseconds, the delay used between most ticks.
     */
    private final long interval = 60 * 1000;
    private final AtomicInteger tickCount = new AtomicInteger();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Clearing any queued tick first keeps exactly one scheduled message even if start ran
            // while one was pending.
            handler.removeMessages(1);
            int tick = tickCount.incrementAndGet();
            // 每十分钟校验纠正一次
            if (tick == 1 || tick % 10 == 0) {
                // Ticks 1, 10, 20 and so on wait for the next minute boundary to pull drift back.
                // Example: at 20.5 s past a minute the delay is 60000 - 20500 = 39500 ms.
                handler.sendEmptyMessageDelayed(1, millisUntilNextMinute());
            } else {
                handler.sendEmptyMessageDelayed(1, interval);
            }

            AppLog.debug(TAG, "MinuteTimer onMinuteChange");

            // The next tick is scheduled before listeners run. Entries whose listener was garbage
            // collected are skipped but stay in the list. A listener must not add or remove
            // listeners inside onMinuteChange, because the ArrayList iterator is fail-fast.
            for (Iterator<WeakReference<MinuteListener>> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                WeakReference<MinuteListener> item = iterator.next();
                if (item != null) {
                    MinuteListener listener = item.get();
                    if (listener != null) {
                        listener.onMinuteChange();
                    }
                }
            }
        }
    };
    private final List<WeakReference<MinuteListener>> listeners = new ArrayList<WeakReference<MinuteListener>>();

    private MinuteTimer() {
        super();
    }

    private long millisUntilNextMinute() {
        // Gives 1 to 60000 ms: exactly on a boundary the remainder is 0, so a full minute is
        // waited.
        return Math.max(0, 60 * 1000 - System.currentTimeMillis() % (60 * 1000));
    }

    public static MinuteTimer getInstance() {
        if (instance == null) {
            synchronized (MinuteTimer.class) {
                if (instance == null) {
                    instance = new MinuteTimer();
                }
            }
        }
        return instance;
    }

    public void addListener(MinuteListener listener) {
        if (listener == null) {
            return;
        }
        for (Iterator<WeakReference<MinuteListener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            WeakReference<MinuteListener> item = iterator.next();
            // Compares by identity, so the same object is not registered twice, while two distinct
            // but equal objects are both added.
            if (item != null && item.get() != null && item.get() == listener) {
                return;
            }
        }

        AppLog.debug(TAG, "MinuteTimer addListener = " + listener);
        listeners.add(new WeakReference<MinuteListener>(listener));
    }

    public void removeListener(MinuteListener listener) {
        int index = -1;
        for (int i = 0; i < listeners.size(); i++) {
            // Because addListener rejects duplicates, at most one live entry matches here.
            if (listeners.get(i) != null && listeners.get(i).get() != null
                    && listeners.get(i).get() == listener) {
                index = i;
            }
        }
        if (index != -1) {
            listeners.remove(index);
            AppLog.debug(TAG, "MinuteTimer removeListener = " + listener);
        }
    }

    public void start() {
        AppLog.info(TAG, "MinuteTimer start");
        handler.removeMessages(1);
        // The first tick fires at once; start does not reset the count, so it continues from
        // wherever the last stop or run left it.
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        AppLog.info(TAG, "MinuteTimer stop");
        handler.removeMessages(1);
        // Resetting to 0 makes the next start treat its first tick as tick 1 and realign to a
        // minute boundary.
        tickCount.set(0);
    }

    //分钟更新回调
    public interface MinuteListener {
        void onMinuteChange();
    }
}
