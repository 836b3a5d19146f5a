package app.notification;

/**
 * Posted when the media metadata or playback state changed.
 */
public class PlaybackUpdateEvent {
}
