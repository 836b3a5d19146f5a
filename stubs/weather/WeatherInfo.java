// Stand-in for weather.WeatherInfo, the current-weather bean of the app maker's weather client,
// which is not available. It only carries what the lock screen shows: a text and an icon. Nothing
// here makes up a forecast; an empty WeatherInfo means "no weather known".
package weather;

/**
 * One weather reading as shown on the lock screen.
 */
public class WeatherInfo {

    /** For example "21°C Sunny"; null or empty when unknown. */
    private final String text;
    /** Drawable resource id of the weather icon; 0 when unknown. */
    private final int iconRes;

    /**
     * No weather known: no text and no icon.
     */
    public WeatherInfo() {
        this(null, 0);
    }

    public WeatherInfo(String text, int iconRes) {
        this.text = text;
        this.iconRes = iconRes;
    }

    public String getText() {
        return text;
    }

    public int getIconRes() {
        return iconRes;
    }
}
