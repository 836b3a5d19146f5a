// Stand-in for the app maker's exit-placement options, which are not available. No ad dialog is
// shown; the close callback runs at once.
package app.interstitial;

import android.app.Activity;

import app.adsettings.DialogConfig;

public class SettingsSource extends AdOptions {

    public SettingsSource(Activity activity) {
        super(activity);
    }

    public SettingsSource setDialogConfig(DialogConfig config) {
        return this;
    }

    public SettingsSource setOnClosed(Runnable onClosed) {
        callback = onClosed;
        return this;
    }
}
