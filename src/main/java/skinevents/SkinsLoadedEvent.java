package skinevents;

/**
 * Posted after the skin list of one group (its type key) has been downloaded and reloaded.
 */
public class SkinsLoadedEvent {
    private final String key;

    public SkinsLoadedEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
