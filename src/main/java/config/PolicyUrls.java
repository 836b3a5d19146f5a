package config;

/**
 * URLs of the terms-of-use and privacy pages, under the privacy base URLs of AppConfig.
 */
public class PolicyUrls {

    private PolicyUrls() {
    }

    public static String getTermsUrl() {
        return AppConfig.getBaseUrl() + "Terms_of_use.html";
    }

    public static String getTermsUrlCn() {
        return AppConfig.getBaseUrlCn() + "Terms_of_use_cn.html";
    }

    public static String getPrivacyUrl() {
        return AppConfig.getBaseUrl() + "AppPrivacy.html";
    }

    public static String getPrivacyUrlCn() {
        return AppConfig.getBaseUrlCn() + "AppPrivacy_cn.html";
    }
}
