/*
 * Keeps a Wi-Fi flag, a Wi-Fi level and a mobile level, and builds StatusInfo from them on demand.
 * addListener posts start to the main thread. start reads the current state once, then registers a
 * default-network callback and a signal-strength listener. Each system callback updates the fields
 * and calls notifyListeners, which hands every listener the same new StatusInfo. When
 * removeListener empties the list, stop is posted, which unregisters both and clears the started
 * flag. While not started, getStatus reads the system state itself instead of trusting the fields.
 */
package status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import app.resources2.IdResIds;
import app.util.UiThreadPoster;
import common.AppContext;

/**
 * Watches the phone's connection status (Wi-Fi or mobile signal) for the lock screen. Like
 * BatteryMonitor, it starts watching when the first listener is added and stops after the last one
 * is removed. Needs no permission beyond ACCESS_NETWORK_STATE. Listeners are told on the main
 * thread.
 */
public class StatusManager {

    /**
     * volatile makes the double-checked locking in getInstance work: another thread cannot see a
     * reference to a half-built instance.
     */
    private static volatile StatusManager instance;

    /**
     * Guarded by synchronizing on the list itself. notifyListeners iterates over a copy, never
     * over the list.
     */
    private final List<StatusListener> listeners = new ArrayList<>();

    /**
     * True from a successful start until stop. start and stop run only through runOnMain, but
     * getStatus reads it from whichever thread calls.
     */
    private boolean started;
    private boolean wifiConnected;
    /** Wi-Fi level 0..4; the full level while the system does not report the strength (below API 29). */
    private int wifiLevel = StatusInfo.MAX_LEVEL;
    /**
     * Level from SignalStrength.getLevel. It stays 0 until a reading arrives; StatusInfo clamps it
     * to 0..MAX_LEVEL anyway.
     */
    private int mobileLevel;

    /**
     * The exact registered objects are kept so stop can unregister the same instances. At most one
     * of the two telephony fields is set, chosen by API level in start.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    private PhoneStateListener phoneStateListener;
    private TelephonyCallback telephonyCallback;

    private StatusManager() {
    }

    public static StatusManager getInstance() {
        if (instance == null) {
            synchronized (StatusManager.class) {
                if (instance == null) {
                    instance = new StatusManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return the drawable for the status: Wi-Fi or signal bars by level, or 0 (no image) when
     * nothing is available
     */
    public static int getStatusIcon(StatusInfo status) {
        if (status == null || !status.isAvailable()) {
            return 0;
        }
        // Five icons per kind, indexed by a level that StatusInfo already clamped to 0..4. For
        // example, Wi-Fi level 3 gives IdResIds.wifi3, and mobile level 0 gives IdResIds.signal0.
        int[] icons = status.isWifi()
                ? new int[]{IdResIds.wifi0, IdResIds.wifi1, IdResIds.wifi2, IdResIds.wifi3, IdResIds.wifi4}
                : new int[]{IdResIds.signal0, IdResIds.signal1, IdResIds.signal2, IdResIds.signal3, IdResIds.signal4};
        return icons[status.getLevel()];
    }

    /**
     * The current status, read fresh from the system when nothing is watching yet.
     */
    public StatusInfo getStatus() {
        // Without registered callbacks the fields may be stale or never filled, so they are
        // refreshed here. Once started, the callbacks keep them current.
        if (!started) {
            readCurrentState();
        }
        Context context = getContext();
        // Wi-Fi takes precedence, even when a SIM is ready.
        if (wifiConnected) {
            return new StatusInfo(StatusInfo.TYPE_WIFI, wifiLevel);
        }
        // The SIM state is asked of the system on every call; it is not cached in a field.
        if (context != null && isSimReady(context)) {
            return new StatusInfo(StatusInfo.TYPE_MOBILE, mobileLevel);
        }
        return new StatusInfo(StatusInfo.TYPE_NONE, 0);
    }

    public void addListener(StatusListener listener) {
        synchronized (listeners) {
            // Null and duplicate listeners are ignored, but start is still posted. A second start
            // returns at once because of the started flag.
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        UiThreadPoster.getInstance().runOnMain(this::start);
    }

    public void removeListener(StatusListener listener) {
        boolean empty;
        synchronized (listeners) {
            // Removing a listener that was never added still posts stop if the list is empty; stop
            // returns at once when not started.
            listeners.remove(listener);
            empty = listeners.isEmpty();
        }
        if (empty) {
            UiThreadPoster.getInstance().runOnMain(this::stop);
        }
    }

    private Context getContext() {
        return AppContext.getInstance().getContext();
    }

    private static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Reads the default network and, from API 28, the signal strength without registering
     * anything.
     */
    private void readCurrentState() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork needs API 23. Below that, wifiConnected keeps its previous value.
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                updateWifi(cm.getNetworkCapabilities(cm.getActiveNetwork()));
            }
        } catch (Exception ignored) {
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSignalStrength needs API 28. Below that, mobileLevel changes only through the
            // signal listener.
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SignalStrength strength = tm.getSignalStrength();
                if (strength != null) {
                    mobileLevel = strength.getLevel();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void updateWifi(NetworkCapabilities capabilities) {
        // No active network gives null capabilities, and so false.
        wifiConnected = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        // The strength on NetworkCapabilities exists from API 29. Otherwise wifiLevel keeps its
        // last value, which starts at the full level.
        if (wifiConnected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int rssi = capabilities.getSignalStrength();
            if (rssi != NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) {
                // With MAX_LEVEL + 1 = 5 levels the result lies in 0..4, matching the five icons
                // in getStatusIcon.
                wifiLevel = WifiManager.calculateSignalLevel(rssi, StatusInfo.MAX_LEVEL + 1);
            }
        }
    }

    private void start() {
        if (started) {
            return;
        }
        Context context = getContext();
        // started stays false here, so a later addListener tries again.
        if (context == null) {
            return;
        }
        started = true;
        // Seeds the fields before any callback arrives, so the first notification is not built
        // from defaults.
        readCurrentState();
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // registerDefaultNetworkCallback needs API 24. Below it, Wi-Fi changes are never
            // pushed, only read by readCurrentState.
            if (cm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onCapabilitiesChanged(Network network, final NetworkCapabilities capabilities) {
                        // The network callback does not run on the main thread. Posting keeps
                        // every field write and every listener call on the main thread, alongside
                        // start and stop.
                        UiThreadPoster.getInstance().post(() -> {
                            updateWifi(capabilities);
                            notifyListeners();
                        });
                    }

                    @Override
                    public void onLost(Network network) {
                        UiThreadPoster.getInstance().post(() -> {
                            // Losing the default network clears only Wi-Fi; the last mobile level
                            // is kept for the SIM case.
                            wifiConnected = false;
                            notifyListeners();
                        });
                    }
                };
                cm.registerDefaultNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            // Cleared so that stop does not try to unregister a callback whose registration
            // failed.
            networkCallback = null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // From API 31 the TelephonyCallback is given the main executor, so
                // onSignalStrength runs on the main thread. Older versions use the deprecated
                // PhoneStateListener with LISTEN_SIGNAL_STRENGTHS.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    telephonyCallback = new SignalCallback();
                    tm.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback);
                } else {
                    phoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            onSignalStrength(signalStrength);
                        }
                    };
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
        } catch (Exception e) {
            // Both are cleared, so stop skips the telephony unregistering after a failed
            // registration.
            telephonyCallback = null;
            phoneStateListener = null;
        }
    }

    private void stop() {
        if (!started) {
            return;
        }
        // Cleared before the context check, so a later start runs again.
        started = false;
        Context context = getContext();
        if (context == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null && networkCallback != null) {
                cm.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception ignored) {
        }
        // Cleared even when unregistering threw, so the next start registers a fresh callback.
        networkCallback = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The version check keeps unregisterTelephonyCallback, an API 31 method, from
                // being called on older systems.
                if (telephonyCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    tm.unregisterTelephonyCallback(telephonyCallback);
                }
                if (phoneStateListener != null) {
                    tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
        } catch (Exception ignored) {
        }
        telephonyCallback = null;
        phoneStateListener = null;
    }

    private void onSignalStrength(SignalStrength signalStrength) {
        // SignalStrength.getLevel needs API 23. Below it, or on null, the level stays unchanged,
        // but listeners are still notified.
        if (signalStrength != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mobileLevel = signalStrength.getLevel();
        }
        notifyListeners();
    }

    /**
     * Copying under the lock lets a listener add or remove listeners during the loop without a
     * ConcurrentModificationException. It also keeps the lock from being held while outside code
     * runs.
     */
    private void notifyListeners() {
        List<StatusListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        // One StatusInfo is built once and shared by all listeners of this round.
        StatusInfo status = getStatus();
        for (StatusListener listener : copy) {
            listener.updateStatusIcon(status);
        }
    }

    /**
     * Mobile signal updates from API 31, delivered on the main executor.
     */
    private class SignalCallback extends TelephonyCallback implements TelephonyCallback.SignalStrengthsListener {
        /**
         * Feeds the same path as the PhoneStateListener on older versions, so both paths update
         * mobileLevel and notify in the same way.
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            onSignalStrength(signalStrength);
        }
    }
}
