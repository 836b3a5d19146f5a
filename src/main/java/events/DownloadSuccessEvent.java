package events;

/**
 * Posted by DownloadProgressActivity after a skin download succeeds.
 */
public class DownloadSuccessEvent {
}
