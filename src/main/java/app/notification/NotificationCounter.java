/*
 * Holds an int count set at construction; nothing here changes it afterwards.
 */
package app.notification;

public
class NotificationCounter
{
    private int counter;
    
    public NotificationCounter(int counter) {
        this.counter = counter;
    }
    
    public int getCounter() {
        return counter;
    }
}
