// Stand-in for an ad group's interstitial interval settings in the app maker's ad library, which
// is not available. No interstitial is shown: none is configured (no interval, counts -1, step 1).
package adgroup;

public class ExtendedSettings extends BaseSettings {

    public String getIntervalClassify() {
        return null;
    }

    public String getIntervalType() {
        return null;
    }

    public boolean isShowInterstitialAd() {
        return false;
    }

    public int getDefaultIntervalCount() {
        return -1;
    }

    public int getFirstIntervalCount() {
        return -1;
    }

    public int getFirstIntervalCountIfEnterAdShown() {
        return -1;
    }

    public int getIncrementIntervalCount() {
        return 1;
    }
}
