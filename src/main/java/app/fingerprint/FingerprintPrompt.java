package app.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/**
 * Sends the user to the system screen where fingerprints are enrolled, for the fingerprint
 * switches that need an enrolled finger first. Falls back to the security settings and then to
 * the settings home when a screen does not exist on the device.
 */
public final class FingerprintPrompt {

    private FingerprintPrompt() {
    }

    /** Opens fingerprint enrolment. */
    public static void show(Activity activity) {
        openSettings(activity);
    }

    /** Same as show: the app-lock "forgot by fingerprint" switch when no finger is enrolled. */
    public static void showEnrollGuide(Activity activity) {
        openSettings(activity);
    }

    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28 && start(activity, new Intent(Settings.ACTION_FINGERPRINT_ENROLL))) {
            return;
        }
        if (start(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS))) {
            return;
        }
        start(activity, new Intent(Settings.ACTION_SETTINGS));
    }

    private static boolean start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
