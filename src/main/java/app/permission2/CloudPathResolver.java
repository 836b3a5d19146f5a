package app.permission2;

import android.content.Context;

import com.prisario.jni.DataWrapper;

import common.AppContext;
import util.AppLog;
import config.AppConfigProvider;

/**
 * 阿里云私有路径
 */
public class CloudPathResolver {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile CloudPathResolver instance;
    /**
     * Whether the object-storage keys were handed out. The OSS client that presigned urls of the
     * private bucket is not in this build, so paths go by public access (see buildPath).
     */
    private final boolean hasKeys;
    /**
     * Built once when the class loads, so later changes to the endpoint prefix do not reach
     * BASE_URL.
     */
    public static final String BASE_URL = "https://" + AppConfigProvider.getInstance().getConfig().getEndpointPrefix() + ".aliyuncs.com";

    private CloudPathResolver() {
        DataWrapper dataWrapper = new DataWrapper();
        hasKeys = dataWrapper.getValue(getContext(), "001") != null && dataWrapper.getValue(getContext(), "002") != null;
    }

    /**
     * Double-checked locking: the client is constructed at most once per process.
     */
    public static CloudPathResolver getInstance() {
        if (instance == null) {
            synchronized (CloudPathResolver.class) {
                if (instance == null) {
                    instance = new CloudPathResolver();
                }
            }
        }
        return instance;
    }

    /**
     * The path after the prefix is taken by length, so the prefix is expected at the start of url;
     * a null url or one without the prefix is returned unchanged.
     */
    public String resolveUrl(String url) {
        String base = AppConfigProvider.getInstance().getConfig().getUrlPrefix();
        if (url != null && url.contains(base)) {
            String relativePath = url.substring(base.length());
            String realKey = buildPath(relativePath);
            // Any urlPrefix left in the built path is swapped for the replacement prefix.
            return realKey.replace(AppConfigProvider.getInstance().getConfig().getUrlPrefix(), AppConfigProvider.getInstance().getConfig().getReplacementPrefix());
        }
        return url;
    }

    public Context getContext() {
        return AppContext.getInstance().getApplication();
    }

    /**
     * Public access just concatenates; otherwise (a private bucket, whose presigning client is
     * not in this build) the fallback base URL is used, so this never throws.
     */
    public String buildPath(String relativePath) {
        if (AppConfigProvider.getInstance().getConfig().isPublicAccess()) {
            return AppConfigProvider.getInstance().getConfig().getPublicBaseUrl() + relativePath;
        } else {
            AppLog.log("SamLeeLog", "获取阿里加密路径失败 relativePath = " + relativePath + (hasKeys ? "" : " (no key)"));
            return AppConfigProvider.getInstance().getConfig().getFallbackBaseUrl() + relativePath;
        }
    }
}
