package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a listener from the code that creates a screen to the screen itself, by a key, where it
 * cannot travel in a Bundle. Main thread only.
 */
public abstract class ListenerRegistry {

    private static final Map<String, Object> LISTENERS = new HashMap<String, Object>();

    /** Replaces any listener under key; null removes it. */
    public static void put(String key, Object listener) {
        if (listener == null) {
            LISTENERS.remove(key);
        } else {
            LISTENERS.put(key, listener);
        }
    }

    /** The listener under key, or null; with remove it is taken out as well. */
    public static Object get(String key, boolean remove) {
        return remove ? LISTENERS.remove(key) : LISTENERS.get(key);
    }
}
