/*
 * Decides when skin XML configs are fetched from the cloud path. Once the configured interval has
 * passed since the last config download, requestUpdate fetches version.xml and reads its version
 * and interval_days. If the server version differs from the stored one, it marks every configured
 * skin type as download-enabled and stores the new version and time. downloadSkin then fetches one
 * type's XML through SkinDownloadTask, which hands completion to DownloadCompleteTask and
 * SkinManager. The updating flag and pendingType are kept across calls, so one version check runs
 * at a time and the type from the latest request is downloaded when it ends.
 */
package app.skin;

import android.text.TextUtils;
import android.util.Xml;

import app.ads.listener.CachedFileAdLoader;
import app.lockscreen2.LockScreenSettings;
import app.permission2.CloudPathResolver;

import org.greenrobot.eventbus.EventBus;

import common.AppContext;
import util.AppLog;
import common.IoUtils;
import app.util.ListUtils;

import config.AppConfigProvider;

import events.SkinConfigUpdatedEvent;

import http.RequestFactory;

import java.io.File;
import java.io.FileInputStream;

import net.rentarex.NetworkResult;

import org.xmlpull.v1.XmlPullParser;

public class SkinConfigUpdater {
    /**
     * volatile so the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    private static volatile SkinConfigUpdater instance;
    /**
     * Set in the static block to the parent of the app's files directory plus "/skin/", so it ends
     * in a slash.
     */
    public static final String skinDir;
    /**
     * Filled by parseVersionFile and cleared when the version request fails; isUpdateAvailable
     * compares it with the stored skin version.
     */
    private String serverVersion;
    /**
     * Overwritten on every requestUpdate, even while a check is running, so the type from the
     * latest call is the one downloaded afterwards; an empty string means none.
     */
    private String pendingType;
    /**
     * True while a version check is in flight; both request callbacks and the interval-not-reached
     * branch reset it.
     */
    private boolean updating = false;

    private SkinConfigUpdater() {
    }

    public static SkinConfigUpdater getInstance() {
        if (instance == null) {
            synchronized(SkinConfigUpdater.class) {
                if (instance == null) {
                    instance = new SkinConfigUpdater();
                }
            }
        }

        return instance;
    }

    private String getServerVersion() {
        return this.serverVersion;
    }

    private void parseVersionFile(File file) {
        FileInputStream inputStream = null;
        XmlPullParser xmlPullParser = null;

        try {
            xmlPullParser = Xml.newPullParser();
            inputStream = new FileInputStream(file);
            xmlPullParser.setInput(inputStream, "UTF-8");

            // Walks the whole document, so each item tag can overwrite the values before it and
            // the last item that carries a version wins.
            for(int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG && "item".equals(xmlPullParser.getName())) {
                    String serverVersion = xmlPullParser.getAttributeValue(null, "version");
                    if (!TextUtils.isEmpty(serverVersion)) {
                        AppLog.log("SkinLog", "服务器壁纸版本号:" + serverVersion);
                        getInstance().setServerVersion(serverVersion);
                    }

                    String intervalDays = xmlPullParser.getAttributeValue(null, "interval_days");
                    if (!TextUtils.isEmpty(intervalDays)) {
                        AppLog.log("SkinLog", "更新间隔 天数 = " + intervalDays);
                        // Days become milliseconds in long arithmetic, e.g. "3" gives 3 * 24 * 60
                        // * 60 * 1000 = 259,200,000; a non-numeric value throws, and the catch
                        // below stops the parse.
                        LockScreenSettings.getInstance().setSkinConfigIntervalTime(Integer.parseInt(intervalDays) * 24L * 60L * 60L * 1000L);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure leaves serverVersion as it was before this parse.
            AppLog.log("SkinLog", "服务器壁纸版本号-解析报错: ");
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

    }

    private void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * Downloads only when the type's download flag is set; otherwise it may trigger a version
     * check or a forced retry.
     */
    public void downloadSkin(String type, boolean isReload) {
        boolean skinDownloadEnable = LockScreenSettings.getInstance().getFlag(type + "_download_enable", false);
        if (skinDownloadEnable) {
            String url = CloudPathResolver.getInstance().buildPath("xml/" + type + ".xml");
            // Saved as "T.xml.ijs" under skinDir + "/xml", which DownloadCompleteTask later
            // renames to "T.xml".
            RequestFactory.create(url).start(new SkinDownloadTask(this, skinDir + "/xml", type + ".xml.ijs", type, isReload));
        } else if (System.currentTimeMillis() - LockScreenSettings.getInstance().getSkinConfigDownloadTime() >= LockScreenSettings.getInstance().getSkinConfigIntervalTime()) {
            AppLog.log("SkinLog", "壁纸版本-下载报错后重新请求下载 type = " + type);
            this.requestUpdate(type);
        } else if (SkinManager.getInstance().isReady() && ListUtils.size(SkinManager.getInstance().getSkins(type)) == 0) {
            AppLog.log("SkinLog", "壁纸数据加载完成 壁纸数量为0 重新下载一次 type = " + type);
            LockScreenSettings.getInstance().setFlag(type + "_download_enable", true);
            getInstance().downloadSkin(type, false);
        }

    }

    public void checkUpdate() {
        // An empty type means no skin download follows the version check.
        this.requestUpdate("");
    }

    public void requestUpdate(String type) {
        this.pendingType = type;
        // A second call during a check only leaves its type in pendingType for the running check
        // to use.
        if (this.updating) {
            AppLog.log("SkinLog", "壁纸版本-下载中本次下载直接return");
        } else {
            this.updating = true;
            if (System.currentTimeMillis() - LockScreenSettings.getInstance().getSkinConfigDownloadTime() >= LockScreenSettings.getInstance().getSkinConfigIntervalTime()) {
                String url = CloudPathResolver.getInstance().buildPath("version.xml");
                RequestFactory.create(url).start(new CachedFileAdLoader(skinDir, "version.xml") {
                    @Override
                    public void onAdRequested(NetworkResult result) {
                        SkinConfigUpdater.this.parseVersionFile((File)result.getData());
                        // When no newer version exists, no flag, version or time is stored, so the
                        // next call past the interval fetches version.xml again and pendingType is
                        // not downloaded.
                        if (SkinConfigUpdater.getInstance().isUpdateAvailable()) {
                            String[] types = AppConfigProvider.getInstance().getConfig().getSkinTypes();
                            int length = types.length;

                            for(int i = 0; i < length; ++i) {
                                String type = types[i];
                                LockScreenSettings.getInstance().setFlag(type + "_download_enable", true);
                            }

                            LockScreenSettings.getInstance().setKeyShowWallpaperTip(true);
                            EventBus.getDefault().post(new SkinConfigUpdatedEvent());
                            LockScreenSettings.getInstance().setSkinVersion(SkinConfigUpdater.getInstance().getServerVersion());
                            // The download time is stored only when the version changed, and the
                            // interval check in requestUpdate and downloadSkin is measured from
                            // it.
                            LockScreenSettings.getInstance().setSkinConfigDownloadTime(System.currentTimeMillis());
                            if (!TextUtils.isEmpty(SkinConfigUpdater.this.pendingType)) {
                                SkinConfigUpdater.this.downloadSkin(SkinConfigUpdater.this.pendingType, false);
                            }
                        }

                        SkinConfigUpdater.this.updating = false;
                    }

                    @Override
                    public void onAdError(NetworkResult result) {
                        super.onAdError(result);
                        // Clearing the version makes isUpdateAvailable false until a later fetch
                        // succeeds.
                        SkinConfigUpdater.getInstance().setServerVersion(null);
                        AppLog.log("SkinLog", "壁纸版本-下载报错: " + result.getData());
                        SkinConfigUpdater.this.updating = false;
                    }
                });
            } else {
                if (AppLog.debug) {
                    // Integer division from milliseconds to days, e.g. 259,200,000 / 1000 / 3600 /
                    // 24 = 3.
                    AppLog.log("SkinLog", "下载时间间隔小于 " + LockScreenSettings.getInstance().getSkinConfigIntervalTime() / 1000L / 3600L / 24L + "天");
                }

                if (!TextUtils.isEmpty(this.pendingType)) {
                    // The interval has not passed here, so downloadSkin cannot loop back into
                    // requestUpdate; it downloads only if the type's flag is set.
                    this.downloadSkin(this.pendingType, false);
                }

                this.updating = false;
            }

        }
    }

    /**
     * True when a non-empty server version differs from the stored one, which includes the case
     * where no version has been stored yet.
     */
    public boolean isUpdateAvailable() {
        if (TextUtils.isEmpty(this.serverVersion)) {
            return false;
        } else {
            String skinVersion = LockScreenSettings.getInstance().getSkinVersion();
            AppLog.log("SkinLog", "已下载壁纸版本号:" + skinVersion);
            return !this.serverVersion.equals(skinVersion);
        }
    }

    static {
        // Runs when the class loads, so AppContext must already hold the Application by then.
        skinDir = AppContext.getInstance().getApplication().getFilesDir().getParent() + "/skin/";
    }
}
