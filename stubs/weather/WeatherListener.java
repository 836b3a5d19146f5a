// Stand-in for weather.WeatherListener, the callback of the app maker's weather client, which is
// not available.
package weather;

/**
 * Told on the main thread whenever WeatherManager is handed a new WeatherInfo.
 */
public interface WeatherListener {

    void onWeatherInfo(WeatherInfo weatherInfo);
}
