// Stand-in for the app maker's rating dialog helper (part of its ad library), which is not
// available. No dialog is shown: the app's page in the store, where the rating is given, opens
// straight away (a7.MarketHelper). The listener is not called.
package app.dialog2;

import android.app.Activity;

import a7.MarketHelper;
import app.adsettings.DialogConfig;

public class RateDialogHelper {

    private RateDialogHelper() {
    }

    public static void showRateDialog(Activity activity, DialogConfig config, boolean first,
                                      boolean second, RateListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MarketHelper.openMarket(activity, MarketHelper.getMarketLink(activity.getPackageName()));
    }

    public interface RateListener {
        void onResult(boolean first, boolean second);
    }
}
