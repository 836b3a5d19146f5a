/*
 * Keeps the in-memory skin catalogue: a combined list of all skins, a per-type map and a list of
 * user-added custom skins. reloadAll fills these on a background thread. It parses each configured
 * type's XML, from the downloaded copy when that type's download succeeded and otherwise from the
 * bundled assets, and reads custom skin paths from SharedPreferences. loadingCount is non-zero
 * while a reload runs, and getSkins and getRandomSkin treat that as not ready. refreshSkins swaps
 * in one type's entries after a new XML has been saved, and custom skins are persisted as one
 * "&&"-joined path string.
 */
package app.skin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Xml;

import app.db.LockScreenDao;
import app.lockscreen2.LockScreenSettings;

import org.greenrobot.eventbus.EventBus;

import com.android.ijoysoftlib.entity.SkinInfo;

import common.AppContext;
import util.AppLog;
import util.FileUtils;
import common.IoUtils;
import app.util.ListUtils;
import app.util.UiThreadPoster;

import config.AppConfigProvider;

import events.SkinLoadingFinishedEvent;

import executor.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.xmlpull.v1.XmlPullParser;

import download.DownloadManager;

import task.ActivityTask;

public class SkinManager {
    private static volatile SkinManager instance;
    /**
     * Taken from the skin tag's root_url by parseRoot and reset at the start of each parse, so it
     * applies only to the file being parsed.
     */
    private String rootUrl = null;
    private final AtomicInteger loadingCount = new AtomicInteger();
    /**
     * Union of every type's skins plus the custom skins, kept free of duplicates (by equals)
     * through mergeSkins.
     */
    private final List skins = new ArrayList();
    /**
     * Pre-filled with empty lists in the constructor; reloadAll clears it and puts back only the
     * types that yielded skins, so afterwards an empty type maps to null.
     */
    private final HashMap skinsByType = new HashMap();
    /**
     * Newest first, because addCustomSkin inserts at index 0.
     */
    private List customSkins;

    private SkinManager() {
        String[] types = AppConfigProvider.getInstance().getConfig().getSkinTypes();
        int length = types.length;

        for(int i = 0; i < length; ++i) {
            String type = types[i];
            this.skinsByType.put(type, new ArrayList());
        }

        this.customSkins = new ArrayList();
    }

    private void saveCustomSkins(List skins) {
        // The list is copied so the filtering below does not change the caller's list.
        List datas = new LinkedList(skins);
        ListUtils.removeIf(datas, new ListUtils.Predicate<SkinInfo>() {
            @Override
            public boolean test(SkinInfo info) {
                // Removes entries whose skinId is not 1, e.g. paths "/a"(1), X(2), "/c"(1) are
                // saved as "/a&&/c"; with no custom skins an empty string is stored.
                return info.skinId != 1;
            }
        });
        StringBuilder sb = new StringBuilder();
        if (!datas.isEmpty()) {
            int size = datas.size();

            for(int i = 0; i < size; ++i) {
                SkinInfo skinInfo = (SkinInfo)datas.get(i);
                sb.append(skinInfo.skinPath);
                if (i != size - 1) {
                    sb.append("&&");
                }
            }
        }

        SharedPreferences sp = this.getApplication().getSharedPreferences("skinconfig", Context.MODE_PRIVATE);
        sp.edit().putString("skin_uris", sb.toString()).apply();
    }

    private String resolveUrl(String url) {
        // Only relative URLs get the root prefixed; any value containing "http" (which also covers
        // https) or "android_asset" is left as it is.
        if (!TextUtils.isEmpty(this.rootUrl) && !TextUtils.isEmpty(url) && !url.contains("android_asset") && !url.contains("http") && !url.contains("https")) {
            url = this.rootUrl + url;
        }

        return url;
    }

    /**
     * key is not used; entries already in skins are dropped first, so existing order is kept and
     * only new skins are appended.
     */
    private void mergeSkins(String key, List lists) {
        if (ListUtils.size(lists) == 0) {
            return;
        }
        List newDatas = new LinkedList(lists);
        newDatas.removeAll(this.skins);
        this.skins.addAll(newDatas);
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized(SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }

        return instance;
    }

    private Application getApplication() {
        return AppContext.getInstance().getApplication();
    }

    private List loadSkins(String type) {
        // Regular types are parsed with isReload true, so a broken downloaded XML triggers a fresh
        // download.
        return "skin_custom".equals(type) ? this.loadCustomSkins() : this.loadSkinList(type, true);
    }

    private List loadCustomSkins() {
        List skinList = new ArrayList();
        Context context = this.getApplication();
        SharedPreferences sp = context.getSharedPreferences("skinconfig", Context.MODE_PRIVATE);
        String skinUris = sp.getString("skin_uris", "");
        if (TextUtils.isEmpty(skinUris)) {
            return skinList;
        } else {
            String[] arrayOfUris = skinUris.split("&&");
            int length = arrayOfUris.length;

            for(int i = 0; i < length; ++i) {
                String skinUri = arrayOfUris[i];
                // Only absolute paths survive the split; empty pieces from a stray "&&" are
                // skipped, and each kept path becomes a skinId 1 entry.
                if (!TextUtils.isEmpty(skinUri) && skinUri.startsWith("/")) {
                    SkinInfo skinInfo = new SkinInfo();
                    skinInfo.skinId = 1;
                    skinInfo.skinPath = skinUri;
                    skinList.add(skinInfo);
                }
            }

            return skinList;
        }
    }

    private void parseItem(XmlPullParser xmlPullParser, List datas) {
        String thumb = xmlPullParser.getAttributeValue(null, "thumb");
        String url = xmlPullParser.getAttributeValue(null, "url");
        String from = xmlPullParser.getAttributeValue(null, "from");
        String downUrl = xmlPullParser.getAttributeValue(null, "download_url");
        String vip = xmlPullParser.getAttributeValue(null, "vip");
        thumb = this.resolveUrl(thumb);
        downUrl = this.resolveUrl(downUrl);
        SkinInfo info = new SkinInfo();
        // skinId is 2 for from="net" and 0 otherwise; net skins get the configured net prefix in
        // front of url.
        info.skinId = "net".equals(from) ? 2 : 0;
        info.skinPath = info.skinId == 2 ? AppConfigProvider.getInstance().getConfig().getNetUrlPrefix() + url : url;
        info.skinThumbnail = thumb;
        info.skinUrl = downUrl;
        if (AppConfigProvider.getInstance().getConfig().isUrlReplaceEnabled()) {
            try {
                // If either value is null the replace throws, and the catch restores both to their
                // resolved values.
                info.skinThumbnail = info.skinThumbnail.replace(AppConfigProvider.getInstance().getConfig().getOldUrlPrefix(), AppConfigProvider.getInstance().getConfig().getNewUrlPrefix());
                info.skinUrl = info.skinUrl.replace(AppConfigProvider.getInstance().getConfig().getOldUrlPrefix(), AppConfigProvider.getInstance().getConfig().getNewUrlPrefix());
            } catch (Exception e) {
                info.skinThumbnail = thumb;
                info.skinUrl = downUrl;
            }
        }

        info.setBuiltIn("true".equals(vip));
        if (info.skinId == 0) {
            // Asset skins are only listed when their file is present in the assets
            try {
                String[] data = info.skinPath.replace("file:///android_asset/", "").split("/");
                String[] files = this.getApplication().getAssets().list(data[0] + "/" + data[1]);
                if (files != null) {
                    int length = files.length;

                    for(int i = 0; i < length; ++i) {
                        String fileName = files[i];
                        if (data[2].equals(fileName)) {
                            datas.add(info);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        } else {
            datas.add(info);
        }

    }

    private void parseRoot(XmlPullParser xmlPullParser) {
        this.rootUrl = xmlPullParser.getAttributeValue(null, "root_url");
    }

    public void addCustomSkin(SkinInfo skinInfo) {
        // Asset skins (skinId 0), null and duplicates are rejected; the entry is added only to
        // customSkins, not to skins or skinsByType.
        if (skinInfo != null && skinInfo.skinId != 0 && !this.customSkins.contains(skinInfo)) {
            this.customSkins.add(0, skinInfo);
            this.saveCustomSkins(this.customSkins);
        }
    }

    /**
     * A copy of the skin list taken under the lock reloadAll holds while it clears and refills it.
     */
    private List copySkins() {
        synchronized(SkinManager.class) {
            return new ArrayList(this.skins);
        }
    }

    public List getDownloadedSkins() {
        List retList = new ArrayList();
        Iterator iterator = this.copySkins().iterator();

        while(iterator.hasNext()) {
            SkinInfo info = (SkinInfo) iterator.next();
            // Only net skins (skinId 2) whose DownloadManager state is 3 are returned.
            if (info.skinId == 2 && DownloadManager.getDownloadState(info.skinUrl, info) == 3) {
                retList.add(info);
            }
        }

        return retList;
    }

    /**
     * Falls back to SkinInfo.createDefault() while loading, when there are no skins, or when no
     * skin is eligible.
     */
    public SkinInfo getRandomSkin() {
        if (this.loadingCount.get() == 0) {
            SkinInfo retInfo;
            if (this.skins.size() == 0) {
                retInfo = null;
            } else {
                List datas = new ArrayList();
                Iterator iterator = this.copySkins().iterator();
                while(iterator.hasNext()) {
                    SkinInfo info = (SkinInfo) iterator.next();
                    // Network skins are only picked once downloaded
                    if (info.skinId != 2 || DownloadManager.getDownloadState(info.skinUrl, info) == 3) {
                        datas.add(info);
                    }
                }
                int size = datas.size();
                // A new Random on each call; nextInt(size) picks an index from 0 to size - 1.
                retInfo = size == 0 ? null : (SkinInfo) datas.get((new Random()).nextInt(size));
            }

            if (this.skins.size() != 0 && retInfo != null) {
                return retInfo;
            }
        }

        return SkinInfo.createDefault();
    }

    public List getSkins(String type) {
        // Returns null while loading or for an unknown type; the custom branch returns the
        // internal list itself, not a copy.
        return this.loadingCount.get() == 0 ? ("skin_custom".equals(type) ? this.customSkins : (this.skinsByType.size() == 0 ? null : (List)this.skinsByType.get(type))) : null;
    }

    public void reloadAll() {
        // Runs only while the combined list is empty, so once skins are loaded a later call does
        // nothing.
        if (ListUtils.size(this.skins) <= 0) {
            BackgroundExecutor.getInstance().execute(new ActivityTask<SkinManager, Integer>(this, 0) {
                @Override
                public void onRun(SkinManager manager, Integer value) {
                    // The same monitor as copySkins, so readers copying the list never see it half
                    // cleared.
                    synchronized(SkinManager.class) {
                        try {
                            // Raised before anything is cleared, so getSkins and getRandomSkin
                            // stop using the lists at once.
                            manager.loadingCount.incrementAndGet();
                            manager.skins.clear();
                            manager.skinsByType.clear();
                            manager.customSkins.clear();
                            String[] types = AppConfigProvider.getInstance().getConfig().getSkinTypes();
                            int length = types.length;

                            for(int i = 0; i < length; ++i) {
                                String aType = types[i];
                                List skins = manager.loadSkins(aType);
                                if (ListUtils.size(skins) > 0) {
                                    manager.skinsByType.put(aType, skins);
                                    SkinManager.this.mergeSkins(aType, skins);
                                }
                            }

                            // Loaded after the loop and assigned as a new list object, so
                            // references taken from getSkins("skin_custom") before the reload no
                            // longer follow updates.
                            manager.customSkins = manager.loadSkins("skin_custom");
                            SkinManager.this.mergeSkins("skin_custom", manager.customSkins);
                        } catch (Exception e) {
                        }
                    }

                    // Posted outside the try block, so the counter is decremented even after a
                    // failed load; SkinLoadingFinishedEvent is posted once it is back at zero.
                    UiThreadPoster.getInstance().post(new ActivityTask<SkinManager, Integer>(manager, 0) {
                        @Override
                        public void onRun(SkinManager owner, Integer value) {
                            if (owner.loadingCount.decrementAndGet() == 0) {
                                EventBus.getDefault().post(new SkinLoadingFinishedEvent());
                            }
                        }
                    });
                }
            });
        }
    }

    public boolean isReady() {
        return this.loadingCount.get() == 0;
    }

    /**
     * Called from DownloadCompleteTask on a background thread, without the class lock that
     * reloadAll holds; an empty parse result leaves the old entries in place.
     */
    public void refreshSkins(String type, boolean isReload) {
        List skins = this.loadSkinList(type, isReload);
        if (ListUtils.size(skins) > 0) {
            // The type's previous entries are taken out of the combined list before the new ones
            // are merged, so stale skins do not linger.
            this.removeSkins(this.skins, (List)this.skinsByType.get(type));
            this.skinsByType.put(type, skins);
            this.mergeSkins(type, skins);
        }

    }

    public List loadSkinList(String type, boolean isReload) {
        // The success flag picks the source: the downloaded file when set, otherwise the bundled
        // asset.
        boolean success = LockScreenSettings.getInstance().getFlag(type + "_download_success", false);
        return this.parseSkinXml(type, isReload, success);
    }

    public List parseSkinXml(String type, boolean isReload, boolean isDownloadSuccess) {
        // Cleared so a root_url from the previously parsed file is not applied to this one.
        this.rootUrl = null;
        String sXMLfileUrl = "xml/" + type + ".xml";
        List retDatas = new ArrayList();
        InputStream inputStream = null;
        XmlPullParser xmlPullParser = null;

        try {
            xmlPullParser = Xml.newPullParser();
            if (isDownloadSuccess) {
                // skinDir already ends in "/", so this reads skinDir + "xml/T.xml", the file
                // DownloadCompleteTask produced.
                inputStream = new FileInputStream(new File(SkinConfigUpdater.skinDir, sXMLfileUrl));
            } else {
                inputStream = this.getApplication().getAssets().open(sXMLfileUrl);
            }

            xmlPullParser.setInput(inputStream, "UTF-8");

            for(int eventType = xmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlPullParser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    if ("skin".equals(xmlPullParser.getName())) {
                        this.parseRoot(xmlPullParser);
                    } else if ("item".equals(xmlPullParser.getName())) {
                        this.parseItem(xmlPullParser, retDatas);
                    }
                }
            }

            return retDatas;
        } catch (Exception e) {
            // A downloaded file that fails to parse is downloaded again
            if (isReload && isDownloadSuccess) {
                AppLog.log("SkinLog", "壁纸解析错误 重新下载一次 type = " + type);
                // Setting the flag first makes downloadSkin take its download branch.
                LockScreenSettings.getInstance().setFlag(type + "_download_enable", true);
                SkinConfigUpdater.getInstance().downloadSkin(type, false);
            }
        } finally {
            IoUtils.closeQuietly(inputStream);
        }

        // After a parse error this still holds the items parsed before the failure.
        return retDatas;
    }

    public void removeSkins(List allDatas, List removeList) {
        // Nothing happens when either list is empty or null.
        if (ListUtils.size(allDatas) != 0 && ListUtils.size(removeList) != 0) {
            Iterator it;
            SkinInfo info;
            try {
                // If removeAll throws, the loop below removes, for each item, the first equal
                // entry it finds.
                allDatas.removeAll(removeList);
            } catch (Exception e) {
                try {
                    it = removeList.iterator();

                    while(it.hasNext()) {
                        info = (SkinInfo)it.next();

                        Iterator it2 = allDatas.iterator();
                        while(it2.hasNext()) {
                            SkinInfo candidate = (SkinInfo)it2.next();
                            if (candidate != null && candidate.equals(info)) {
                                it2.remove();
                                break;
                            }
                        }
                    }
                } catch (Exception e1) {
                }
            }

        }
    }

    /**
     * Asset skins (skinId 0) are ignored; for others the file at skinPath is deleted, the favorite
     * entry removed and the remaining custom paths saved.
     */
    public void removeCustomSkin(SkinInfo skinInfo) {
        if (skinInfo != null && skinInfo.skinId != 0) {
            this.customSkins.remove(skinInfo);
            FileUtils.deleteFile(new File(skinInfo.skinPath));
            LockScreenDao.getInstance().removeFavorite(skinInfo);
            this.saveCustomSkins(this.customSkins);
        }
    }
}
