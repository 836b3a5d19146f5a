// Stand-in for the privacy page options of the app maker's policy viewer
// (privacy.PrivacyPolicyBuilder of its library), which is not available. The viewer stand-in
// (PrivacyPolicyActivity) opens base URL + file name in a browser, so only those are kept; the
// look is not used.
package privacy;

import android.graphics.drawable.Drawable;

public class PrivacyPolicyBuilder {

    private String privacyFile;
    private String privacyFileCn;
    private String baseUrl;
    private String baseUrlCn;

    public PrivacyPolicyBuilder setPrivacyFile(String privacyFile) {
        this.privacyFile = privacyFile;
        return this;
    }

    public PrivacyPolicyBuilder setPrivacyFileCn(String privacyFileCn) {
        this.privacyFileCn = privacyFileCn;
        return this;
    }

    public PrivacyPolicyBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public PrivacyPolicyBuilder setBaseUrlCn(String baseUrlCn) {
        this.baseUrlCn = baseUrlCn;
        return this;
    }

    public PrivacyPolicyBuilder setSummary(String summary) {
        return this;
    }

    public PrivacyPolicyBuilder setTextColor(int color) {
        return this;
    }

    public PrivacyPolicyBuilder setIcon(Drawable icon) {
        return this;
    }

    public PrivacyPolicyBuilder setBackgroundColor(int color) {
        return this;
    }

    public PrivacyPolicyBuilder setTitle(String title) {
        return this;
    }

    /** The page's URL: the base URL followed by the file name. */
    public String getUrl() {
        return join(baseUrl, privacyFile);
    }

    public String getUrlCn() {
        return join(baseUrlCn, privacyFileCn);
    }

    private static String join(String base, String file) {
        if (base == null || file == null) {
            return null;
        }
        return base.endsWith("/") ? base + file : base + "/" + file;
    }
}
