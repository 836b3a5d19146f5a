package event;

/**
 * Posted by CustomWallpaperActivity when a custom wallpaper is applied to the lock screen.
 */
public class WallpaperChangedEvent {
}
