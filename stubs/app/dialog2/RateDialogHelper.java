// Stand-in for the app maker's rating dialog helper (part of its ad library), which is not
// available. No dialog is shown and the listener is not called.
package app.dialog2;

import android.app.Activity;

import app.adsettings.DialogConfig;

public class RateDialogHelper {

    private RateDialogHelper() {
    }

    public static void showRateDialog(Activity activity, DialogConfig config, boolean first,
                                      boolean second, RateListener listener) {
    }

    public interface RateListener {
        void onResult(boolean first, boolean second);
    }
}
