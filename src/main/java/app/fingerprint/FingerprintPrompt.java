package app.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.util.ActivityUtils;

/**
 * Sends the user to the system screen where fingerprints are enrolled, for the fingerprint
 * switches that need an enrolled finger first. Falls back to the security settings and then to
 * the settings home when a screen does not exist on the device.
 */
public final class FingerprintPrompt {

    private FingerprintPrompt() {
    }

    /** Opens fingerprint enrolment. */
    public static void openSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28 && ActivityUtils.startActivity(activity, new Intent(Settings.ACTION_FINGERPRINT_ENROLL))) {
            return;
        }
        if (ActivityUtils.startActivity(activity, new Intent(Settings.ACTION_SECURITY_SETTINGS))) {
            return;
        }
        ActivityUtils.startActivity(activity, new Intent(Settings.ACTION_SETTINGS));
    }
}
