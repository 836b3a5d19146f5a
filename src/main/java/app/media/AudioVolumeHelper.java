/*
 * Reads and sets the music stream volume as a fraction of its maximum, using one lazily fetched
 * AudioManager. setVolume stores the requested fraction before applying it. getVolume returns that
 * stored fraction while power saving is on, while a change is running, or while the system level
 * still matches it. Callers therefore get back the value they set, not a rounded one.
 */
package app.media;

import common.AppContext;
import util.AppLog;
import util.BatteryUtils;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;

import app.permission2.AppHelper;

public abstract class AudioVolumeHelper {
    private static volatile AudioManager audioManager;

    /**
     * Double-checked locking on the class, together with the volatile field, makes concurrent
     * first callers fetch the service only once.
     */
    public static AudioManager getAudioManager() {
        if (audioManager == null) {
            synchronized(AudioVolumeHelper.class) {
                if (audioManager == null) {
                    audioManager = (AudioManager)AppContext.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
                }
            }
        }

        return audioManager;
    }

    public static float getVolume() {
        if (!BatteryUtils.isPowerSaveMode() && !changing) {


                try {
                        int maxVolume = getMaxVolume();
                        int volume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
                        // A matching level keeps the fraction exact. With max 15 and cached 0.3,
                        // (int)4.5 is 4, so a system level of 4 returns 0.3 rather than 4/15.
                        if ((int)(cachedVolume * (float)maxVolume) == volume) {
                            return cachedVolume;
                        } else {
                            return (float) volume / (float) maxVolume;
                        }
                } catch (Exception e) {
                    AppLog.e("AudioHelper", e);
                    return 0.0F;
                }

        } else {
            return cachedVolume;
        }
    }
    /**
     * Queries the maximum once and caches it. A failed or zero result falls back to 15, so
     * getVolume never divides by zero.
     */
    public static int getMaxVolume(){
        if (maxVolume == 0){
            try {
                maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            } catch (Exception error) {
                AppLog.e("AudioHelper", error);
            }
        }

        if (maxVolume == 0) {
            maxVolume = 15;
        }
        return maxVolume;
    }
    private static int maxVolume = 0;
    private static float cachedVolume = 0.3F;
    public static boolean changing = false;
    public static volatile long lastChangeTime = 0;
    public static void setVolume(float volume){
        cachedVolume = volume;

        if (!changing) {
            changing = true;

        }
        int maxVolume = getMaxVolume();
        // The cast truncates toward zero, so 0.3 of 15 requests level 4.
        int requestVolume = (int) ((float) maxVolume * volume);
        try {
            if (requestVolume == 0 && BatteryUtils.isVolumeWorkaroundNeeded() && AppHelper.isDeviceModel("V2180GA")) {
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, -1, 1024);
            } else {
                getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, requestVolume, 1024);
            }
            // The time is recorded only when the call returns; if it throws, the finally block
            // still clears changing.
            lastChangeTime = SystemClock.elapsedRealtime();
        } finally {
            changing = false;
        }
    }
}
