package status;

/**
 * Told on the main thread whenever the connection status changes.
 */
public interface StatusListener {

    void updateStatusIcon(StatusInfo currentStatus);
}
