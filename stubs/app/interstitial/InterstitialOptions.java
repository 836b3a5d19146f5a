// Stand-in for the app maker's interstitial options, which are not available. No interstitial is
// shown; the close callback runs at once.
package app.interstitial;

import android.app.Activity;

public class InterstitialOptions extends AdOptions {

    public InterstitialOptions(Activity activity) {
        super(activity);
    }

    public InterstitialOptions setCancelable(boolean cancelable) {
        return this;
    }

    public InterstitialOptions setOnClosed(Runnable onClosed) {
        callback = onClosed;
        return this;
    }
}
