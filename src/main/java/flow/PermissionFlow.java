package flow;

import android.app.Activity;

import java.util.List;

import util.AppLog;

/**
 * The home screen's runtime-permission prompts. They are shown and acted on only while the screen
 * is alive (not finishing or destroyed); the answers to its requests are logged.
 */
public class PermissionFlow {

    private static final String TAG = "PermissionFlow";

    private final Activity activity;

    public PermissionFlow(Activity activity) {
        this.activity = activity;
    }

    public boolean isEnabled() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public void onRequestGranted(int requestCode, List permissions) {
        AppLog.d(TAG, "granted " + requestCode + " " + permissions);
    }

    public void onRequestDenied(int requestCode, List permissions) {
        AppLog.d(TAG, "denied " + requestCode + " " + permissions);
    }
}
