// Stand-in for the common base of the app maker's ad placement options, which is not available:
// it holds the callback to run when the placement is over (at once, as no ad is shown).
package app.interstitial;

import android.app.Activity;

public class AdOptions {

    protected Runnable callback;

    public AdOptions(Activity activity) {
    }

    public void runCallback() {
        if (callback != null) {
            callback.run();
        }
    }
}
