/*
 * Drives a once-a-second callback on the main thread through a single Handler message that
 * reschedules itself. The listeners are held in a list of weak references. start posts an
 * immediate tick, and each tick schedules the next one 1000 ms later before calling the listeners
 * that are still alive. stop only cancels the pending message.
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

public class TickTimer {

    private static final String TAG = "g";
    private static volatile TickTimer instance;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handler.removeMessages(1);
            // The delay counts from when this message is handled and is not aligned to the clock,
            // so each period is 1000 ms plus handling time.
            handler.sendEmptyMessageDelayed(1, 1000);

            AppLog.debug(TAG, "MinuteTimer onMinuteChange");

            // Collected listeners are skipped but kept in the list; listeners must not add or
            // remove listeners inside onTick, because the ArrayList iterator is fail-fast.
            for (Iterator<WeakReference<TickListener>> iterator = listeners.iterator();
                 iterator.hasNext(); ) {
                WeakReference<TickListener> item = iterator.next();
                if (item != null) {
                    TickListener listener = item.get();
                    if (listener != null) {
                        listener.onTick();
                    }
                }
            }
        }
    };
    private final List<WeakReference<TickListener>> listeners = new ArrayList<WeakReference<TickListener>>();

    private TickTimer() {
        super();
    }

    public static TickTimer getInstance() {
        if (instance == null) {
            synchronized (TickTimer.class) {
                if (instance == null) {
                    instance = new TickTimer();
                }
            }
        }
        return instance;
    }

    public void addListener(TickListener listener) {
        if (listener == null) {
            return;
        }
        for (Iterator<WeakReference<TickListener>> iterator = listeners.iterator();
             iterator.hasNext(); ) {
            WeakReference<TickListener> item = iterator.next();
            // Compares by identity, so registering the same object again is ignored.
            if (item != null && item.get() != null && item.get() == listener) {
                return;
            }
        }

        AppLog.debug(TAG, TAG + " addListener = " + listener);
        listeners.add(new WeakReference<TickListener>(listener));
    }

    public void removeListener(TickListener listener) {
        int index = -1;
        for (int i = 0; i < listeners.size(); i++) {
            // With duplicates rejected on add, at most one live entry matches.
            if (listeners.get(i) != null && listeners.get(i).get() != null
                    && listeners.get(i).get() == listener) {
                index = i;
            }
        }
        if (index != -1) {
            listeners.remove(index);
            AppLog.debug(TAG, TAG + " removeListener = " + listener);
        }
    }

    public void start() {
        AppLog.info(TAG, TAG + " start");
        handler.removeMessages(1);
        // Removing first keeps a single scheduled tick when start is called while the timer is
        // already running.
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        AppLog.info(TAG, TAG + " stop");
        // Listeners stay registered after stop, so a later start resumes notifying them without
        // re-adding.
        handler.removeMessages(1);
    }

    //每秒回调
    public interface TickListener {
        void onTick();
    }
}
