// Stand-in for weather.WeatherManager, the app maker's weather client, which is not available.
// It fetches nothing: it keeps the last WeatherInfo handed to setWeatherInfo and tells its
// listeners. Until then it holds an empty WeatherInfo (no text, no icon), so the lock screen shows
// no weather rather than a made-up one.
package weather;

import app.util.UiThreadPoster;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the current weather for the lock screen and notifies listeners on the main thread.
 */
public class WeatherManager {

    private static volatile WeatherManager instance;

    private final List<WeatherListener> listeners = new ArrayList<>();
    private volatile WeatherInfo weatherInfo = new WeatherInfo();

    private WeatherManager() {
    }

    public static WeatherManager getInstance() {
        if (instance == null) {
            synchronized (WeatherManager.class) {
                if (instance == null) {
                    instance = new WeatherManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return the drawable of the reading, or 0 (no image) when it is null or has no icon
     */
    public static int getWeatherIcon(WeatherInfo weatherInfo) {
        return weatherInfo == null ? 0 : weatherInfo.getIconRes();
    }

    /**
     * @return the last reading handed in; never null
     */
    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    /**
     * Keeps the reading (null means none known) and tells every listener on the main thread.
     */
    public void setWeatherInfo(WeatherInfo info) {
        weatherInfo = info != null ? info : new WeatherInfo();
        UiThreadPoster.getInstance().runOnMain(this::notifyListeners);
    }

    public void addListener(WeatherListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(WeatherListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private void notifyListeners() {
        List<WeatherListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        WeatherInfo info = weatherInfo;
        for (WeatherListener listener : copy) {
            listener.onWeatherInfo(info);
        }
    }
}
