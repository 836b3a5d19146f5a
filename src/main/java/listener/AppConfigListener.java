package listener;

import android.content.Context;

import app.lockscreen2.LockScreenSettings;

import common.AppContext;

import config.AppConfig;
import config.ServerConfig;

/**
 * The app's configuration values, read through AppConfigProvider.getInstance().getConfig().
 * Skins: each skin type is a group (one tab in SkinFragment) whose list is xml/&lt;type&gt;.xml in
 * the assets or, once downloaded, under the skin dir. Server: every remote path is the server base
 * URL (the AppConfig setting, loopback by default) plus the relative path; the Alibaba OSS signing
 * of CloudPathResolver is only used when isPublicAccess() is false.
 */
public class AppConfigListener {

    private static final String[] SKIN_TYPES = {"skin_popular", "skin_nature", "skin_art"};
    private static final String[] GROUP_NAMES = {"Popular", "Nature", "Art"};
    /** An asset skin: file:///android_asset/&lt;dir&gt;/&lt;sub&gt;/&lt;file&gt;, as SkinManager expects. */
    private static final String DEFAULT_WALLPAPER = "file:///android_asset/skin/default/default.png";
    private static final String CHANNEL = "default";
    private static final String OSS_ENDPOINT_PREFIX = "oss-cn-hangzhou";
    private static final String OSS_REGION = "cn-hangzhou";
    private static final String OSS_BUCKET = "";

    /**
     * Called by SkinFragment before it builds its tabs: reloads the settings and the stored test
     * server port.
     */
    public void init(Context context) {
        AppConfig.load();
        ServerConfig.port = LockScreenSettings.getInstance().getTestServerPort();
    }

    // Skins

    /** Every skin type SkinManager loads and SkinConfigUpdater marks for download. */
    public String[] getSkinTypes() {
        return SKIN_TYPES.clone();
    }

    /** The type shown by SkinPage i. */
    public String[] getSkinGroupKeys() {
        return SKIN_TYPES.clone();
    }

    /** One entry per SkinFragment tab after the "all" tab. */
    public String[] getGroups() {
        return SKIN_TYPES.clone();
    }

    /** Tab titles, by group index. */
    public String[] getGroupNames() {
        return GROUP_NAMES.clone();
    }

    /** Skin names (the file names) are not shown on the tiles. */
    public boolean isShowSkinName() {
        return false;
    }

    public String getDefaultWallpaper() {
        return DEFAULT_WALLPAPER;
    }

    /** The lock-screen background when none is saved: the default wallpaper. */
    public String getDefaultBackground() {
        return DEFAULT_WALLPAPER;
    }

    /** Path of SkinInfo.createDefault(): the default wallpaper. */
    public String getDefaultSkinPath() {
        return DEFAULT_WALLPAPER;
    }

    /**
     * Directory of the cropped gallery wallpapers (custom skins), ending with "/". Custom skin
     * paths must start with "/", so this is an absolute path in the app's data dir, next to the
     * downloaded skins.
     */
    public String getCustomDir() {
        return AppContext.getInstance().getApplication().getFilesDir().getParent() + "/skin/custom/";
    }

    /** Distribution channel, sent with skin downloads. */
    public String getChannel() {
        return CHANNEL;
    }

    // Server

    /** The debug server-port entry in SkinFragment stays hidden. */
    public boolean isTestServerEnabled() {
        return false;
    }

    /**
     * Prefix of the url of "net" skin items: the folder their pictures are downloaded to (the
     * skin's path), ending with "/", next to the downloaded skin lists.
     */
    public String getNetUrlPrefix() {
        return AppContext.getInstance().getApplication().getFilesDir().getParent() + "/skin/wallpaper/";
    }

    /** When true, SkinManager replaces getOldUrlPrefix() by getNewUrlPrefix() in skin urls. */
    public boolean isUrlReplaceEnabled() {
        return false;
    }

    public String getOldUrlPrefix() {
        return AppConfig.getServerBaseUrl();
    }

    public String getNewUrlPrefix() {
        return AppConfig.getServerBaseUrl();
    }

    /** Skin download urls under this prefix are resolved by CloudPathResolver. */
    public String getUrlPrefix() {
        return AppConfig.getServerBaseUrl();
    }

    public String getReplacementPrefix() {
        return AppConfig.getServerBaseUrl();
    }

    /** True: remote paths are plain urls under getPublicBaseUrl(), not OSS-signed urls. */
    public boolean isPublicAccess() {
        return true;
    }

    public String getPublicBaseUrl() {
        return AppConfig.getServerBaseUrl();
    }

    /** Used when OSS signing fails. */
    public String getFallbackBaseUrl() {
        return AppConfig.getServerBaseUrl();
    }

    public String getEndpointPrefix() {
        return OSS_ENDPOINT_PREFIX;
    }

    public String getRegion() {
        return OSS_REGION;
    }

    public String getBucket() {
        return OSS_BUCKET;
    }
}
