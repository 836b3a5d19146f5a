package service;

import android.content.Context;
import android.content.Intent;

import com.android.common.service.LockService;

/**
 * Stops and starts LockService again, so a changed setting takes effect in a fresh service.
 */
public abstract class LockServiceHelper {

    public static void restart(Context context) {
        Context app = context.getApplicationContext();
        try {
            app.stopService(new Intent(app, LockService.class));
        } catch (Exception ignored) {
        }
        LockService.startService(app);
    }
}
