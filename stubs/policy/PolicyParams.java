// Stand-in for the page options of the app maker's policy viewer (policy.PolicyParams of its
// library), which is not available. The viewer stand-in (PrivacyPolicyActivity) opens the page's
// URL in a browser, so only the URLs are kept; the bundled asset names and the look are not used.
package policy;

import android.graphics.drawable.Drawable;

public class PolicyParams {

    private String url;
    private String urlCn;

    public PolicyParams setAssetName(String assetName) {
        return this;
    }

    public PolicyParams setAssetNameCn(String assetNameCn) {
        return this;
    }

    public PolicyParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public PolicyParams setUrlCn(String urlCn) {
        this.urlCn = urlCn;
        return this;
    }

    public PolicyParams setTitleBackground(Drawable background) {
        return this;
    }

    public PolicyParams setTitleColor(int color) {
        return this;
    }

    public PolicyParams setBackground(Drawable background) {
        return this;
    }

    public PolicyParams setBackgroundColor(int color) {
        return this;
    }

    public PolicyParams setTitle(String title) {
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlCn() {
        return urlCn;
    }
}
