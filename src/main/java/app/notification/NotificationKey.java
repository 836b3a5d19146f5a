/*
 * Immutable wrapper around one String key, returned exactly as stored.
 */
package app.notification;

public class NotificationKey
{
    
    private final String key;
    
    public NotificationKey(String key) {
        this.key = key;
    }
    
    public String getKey() {
        return key;
    }
}
