// Stand-in for the policy viewer of the app maker's library (an HTML page screen), which is not
// available. It opens the page's URL, which the app's config gives (config.AppConfig via
// PolicyUrls or the builder's base URL), in the browser with ACTION_VIEW: the Chinese page for a
// Chinese locale, the other one otherwise.
package com.prisario.privacy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

import app.util.ActivityUtils;

import policy.PolicyParams;
import privacy.PrivacyPolicyBuilder;

public class PrivacyPolicyActivity {

    private PrivacyPolicyActivity() {
    }

    public static void start(Activity activity, PrivacyPolicyBuilder builder) {
        openUrl(activity, isChinese(activity) ? builder.getUrlCn() : builder.getUrl());
    }

    public static void open(Activity activity, PolicyParams params) {
        openUrl(activity, isChinese(activity) ? params.getUrlCn() : params.getUrl());
    }

    private static boolean isChinese(Activity activity) {
        Locale locale = activity.getResources().getConfiguration().getLocales().get(0);
        return locale != null && "zh".equals(locale.getLanguage());
    }

    /**
     * False when there is no URL or no app to show it.
     */
    private static boolean openUrl(Activity activity, String url) {
        return url != null && ActivityUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
