/*
 * Runs on the background executor once a skin XML download succeeds. It moves the downloaded .ijs
 * file into place as that type's config file. It then updates the type's flags, reloads that
 * type's skins in SkinManager and posts SkinsLoadedEvent.
 */
package app.skin;

import app.lockscreen2.LockScreenSettings;

import org.greenrobot.eventbus.EventBus;

import util.AppLog;
import util.FileUtils;

import skinevents.SkinsLoadedEvent;

import java.io.File;

import net.rentarex.NetworkResult;

class DownloadCompleteTask implements Runnable {
    final SkinDownloadTask task;
    final NetworkResult result;

    DownloadCompleteTask(SkinDownloadTask task, NetworkResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        AppLog.log("SkinLog", "下载成功 type = " + this.task.type);
        File skinFile = (File)this.result.getData();
        // Drops the .ijs suffix from the downloaded name, so ".../xml/T.xml.ijs" becomes
        // ".../xml/T.xml", the file that parseSkinXml reads.
        String configFileName = skinFile.getPath().replace(".ijs", "");
        File configFile = new File(configFileName);
        // The previous config file is removed first so that renameTo does not meet an existing
        // target.
        FileUtils.delete(configFileName, true);
        // If the rename fails, no flag is touched, so T_download_enable stays true and the next
        // downloadSkin(T) fetches the file again.
        if (skinFile.renameTo(configFile)) {
            LockScreenSettings.getInstance().setFlag(this.task.type + "_download_enable", false);
            LockScreenSettings.getInstance().setFlag(this.task.type + "_download_success", true);
            // The refresh must come after the rename and the success flag, because loadSkinList
            // uses that flag to choose the downloaded file over the bundled asset.
            SkinManager.getInstance().refreshSkins(this.task.type, this.task.isReload);
            EventBus.getDefault().post(new SkinsLoadedEvent(this.task.type));
        } else if (AppLog.debug) {
            AppLog.log("SkinLog", "重命名壁纸配置缓存文件报错 = " + skinFile.getPath());
        }
    }
}
