/*
 * Immutable wrapper around one int code, set once and read back.
 */
package app.notification;

public class NotificationCode
{
    
    private final int code;
    
    public NotificationCode(int code) {
        this.code = code;
    }
    
    public int getCode() {
        return code;
    }
}
