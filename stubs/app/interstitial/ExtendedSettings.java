// Stand-in for the app maker's feature-interstitial options, which are not available. No
// interstitial is shown; the finish callback runs at once.
package app.interstitial;

import android.app.Activity;

public class ExtendedSettings extends AdOptions {

    public ExtendedSettings(Activity activity, String mode) {
        super(activity);
    }

    public ExtendedSettings setDisplayTime(int seconds) {
        return this;
    }

    public ExtendedSettings setOnFinished(Runnable onFinished) {
        callback = onFinished;
        return this;
    }
}
