package config;

import android.graphics.Bitmap;

/**
 * The now-playing track shown by the lock screen's music panel. LockWindowManager keeps one
 * instance; LockScreenMediaController fills it from the active media session and SlideLayout
 * shows it. Durations and positions are in milliseconds.
 */
public class LockConfig {

    private String title;
    private String artist;
    /** Label of the app that owns the media session, shown as the subtitle. */
    private String appName;
    private Bitmap albumArt;
    private long duration;
    private long position;
    private boolean playing;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** The line under the title: the playing app's name. */
    public String getSubtitle() {
        return appName;
    }

    public Bitmap getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(Bitmap albumArt) {
        this.albumArt = albumArt;
    }

    /** Same as getAlbumArt. */
    public Bitmap getArtwork() {
        return albumArt;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
