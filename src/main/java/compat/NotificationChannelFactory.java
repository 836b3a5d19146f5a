package compat;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Builds notification channels (API 26 and later). The caller adjusts the channel and registers
 * it with NotificationManager.createNotificationChannel.
 */
public abstract class NotificationChannelFactory {

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
