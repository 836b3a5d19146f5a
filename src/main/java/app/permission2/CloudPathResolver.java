/*
 * Turns stored resource URLs into fetchable ones through a lazily created singleton that wraps an
 * OSS client. resolveUrl strips the configured URL prefix and passes the relative path to
 * buildPath. buildPath returns either a public URL or a URL signed for one hour. resolveUrl then
 * swaps the URL prefix for the configured replacement. Endpoint, bucket and prefixes are read from
 * AppConfigProvider at call time, except BASE_URL, which is fixed at class load.
 */
package app.permission2;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.signer.SignVersion;
import com.prisario.jni.DataWrapper;

import common.AppContext;
import util.AppLog;
import config.AppConfigProvider;

/**
 * 阿里云私有路径
 */
public class CloudPathResolver {

    private static volatile CloudPathResolver instance;
    private final OSSClient client;
    /**
     * Built once at class load from the configured endpoint prefix, so a later config change does
     * not reach it.
     */
    public static final String BASE_URL = "https://" + AppConfigProvider.getInstance().getConfig().getEndpointPrefix() + ".aliyuncs.com";

    private CloudPathResolver() {
        DataWrapper dataWrapper = new DataWrapper();
        // Credentials come from two DataWrapper values with an empty security token. V4 signing
        // needs the region, which is set right after the client is built.
        OSSStsTokenCredentialProvider keyCredentialsProvider = new OSSStsTokenCredentialProvider(
                dataWrapper.getValue(getContext(), "001"), dataWrapper.getValue(getContext(), "002"), "");
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setSignVersion(SignVersion.V4);
        client = new OSSClient(getContext(), BASE_URL, keyCredentialsProvider,clientConfig);
        client.setRegion(AppConfigProvider.getInstance().getConfig().getRegion());
    }

    public static CloudPathResolver getInstance() {
        // Double-checked locking on a volatile field means the client is created once even when
        // threads race.
        if (instance == null) {
            synchronized (CloudPathResolver.class) {
                if (instance == null) {
                    instance = new CloudPathResolver();
                }
            }
        }
        return instance;
    }

    public String resolveUrl(String url) {
        String base = AppConfigProvider.getInstance().getConfig().getUrlPrefix();
        // Only URLs containing the configured prefix are rewritten; null and other URLs come back
        // unchanged. Cutting the first base.length() characters gives the relative path when url
        // starts with the prefix, so prefix + "a/b.png" yields "a/b.png".
        if (url != null && url.contains(base)) {
            String relativePath = url.substring(base.length());
            String realKey = buildPath(relativePath);
            return realKey.replace(AppConfigProvider.getInstance().getConfig().getUrlPrefix(), AppConfigProvider.getInstance().getConfig().getReplacementPrefix());
        }
        return url;
    }

    public Context getContext() {
        return AppContext.getInstance().getApplication();
    }

    public String buildPath(String relativePath) {
        if (AppConfigProvider.getInstance().getConfig().isPublicAccess()) {
            return AppConfigProvider.getInstance().getConfig().getPublicBaseUrl() + relativePath;
        } else {
            try {
                String key = AppConfigProvider.getInstance().getConfig().getBucket();
                // 3600 秒有效期
                return client.presignConstrainedObjectURL(key, relativePath, 3600L);
            } catch (Exception e) {
                // If signing throws, the unsigned fallback base followed by the path is returned
                // instead.
                AppLog.log("SamLeeLog", "获取阿里加密路径失败 relativePath = " + relativePath);
                return AppConfigProvider.getInstance().getConfig().getFallbackBaseUrl() + relativePath;
            }
        }
    }
}
