package a7;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.util.ActivityUtils;

/**
 * Stand-in for the maker's store helper (a7.MarketHelper of its common library): it opens an
 * app's page in the store app, or in a browser when no store app is installed.
 */
public abstract class MarketHelper {

    /** The store link of a package. */
    public static String getMarketLink(String packageName) {
        return "market://details?id=" + packageName;
    }

    /**
     * Opens link in the store app; failing that, the same page on the store's web site. Returns
     * false when nothing could be opened.
     */
    public static boolean openMarket(Activity activity, String link) {
        if (activity == null || link == null) {
            return false;
        }
        // No store app: fall back to the web page.
        String web = link.replace("market://", "https://play.google.com/store/apps/");
        return ActivityUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                || ActivityUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
    }
}
