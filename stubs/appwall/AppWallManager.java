// Stand-in for the app maker's cross-promotion ("more apps") service, which is not available. It
// has no apps: the count is 0, the wall is never shown and opening it does nothing. It keeps the
// user's on/off choice for the app wall (in memory, on at start) and tells the listeners. With no
// apps there is no data to report, so data listeners are not kept; an owner has one change
// listener (a later one replaces it), dropped when the owner is destroyed.
package appwall;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import observer.AppWallObserver;

public class AppWallManager {

    private static final AppWallManager INSTANCE = new AppWallManager();

    private final Map<AppWallListener, Boolean> visibilityListeners = new WeakHashMap<>();
    /** The change listener of each owner. */
    private final Map<Object, OnChangeListener> changeListeners = new HashMap<>();
    private boolean enabled = true;

    private AppWallManager() {
    }

    public static AppWallManager getInstance() {
        return INSTANCE;
    }

    /** Number of promoted apps. */
    public int getCount() {
        return 0;
    }

    /** The wall is shown while it is enabled and has apps. */
    public boolean isShown() {
        return enabled && getCount() > 0;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        State state = new State(isShown());
        for (AppWallListener listener : new ArrayList<>(visibilityListeners.keySet())) {
            listener.onAppWallVisibilityChanged(state.isShown());
        }
        for (OnChangeListener listener : new ArrayList<>(changeListeners.values())) {
            listener.onChanged(state);
        }
    }

    /**
     * notifyNow: tell the listener the current visibility at once.
     */
    public void register(AppWallListener listener, boolean notifyNow) {
        visibilityListeners.put(listener, Boolean.TRUE);
        if (notifyNow) {
            listener.onAppWallVisibilityChanged(isShown());
        }
    }

    public void unregister(AppWallListener listener) {
        visibilityListeners.remove(listener);
    }

    /** No apps, so no data ever changes for the listener. */
    public void addListener(AppWallObserver.Listener listener) {
    }

    /** No data listeners are kept, so there is none to drop. */
    public void removeListener(AppWallObserver.Listener listener) {
    }

    /**
     * Calls listener now and on each change until owner (a LifecycleOwner such as an activity) is
     * destroyed or adds another one.
     */
    public void addOnChangeListener(final Object owner, OnChangeListener listener) {
        if (changeListeners.put(owner, listener) == null && owner instanceof LifecycleOwner) {
            ((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        changeListeners.remove(owner);
                    }
                }
            });
        }
        listener.onChanged(new State(isShown()));
    }

    /** No apps to show: nothing opens. */
    public void openAppWall(Context context) {
    }

    public interface OnChangeListener {
        void onChanged(State state);
    }

    public static class State {

        private final boolean shown;

        public State(boolean shown) {
            this.shown = shown;
        }

        public boolean isShown() {
            return shown;
        }
    }
}
