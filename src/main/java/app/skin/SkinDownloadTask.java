/*
 * Download callback for one skin type's XML, which CachedFileAdLoader saves under the given
 * directory and file name. On success the work moves to a background thread through
 * DownloadCompleteTask, which reads type and isReload from this task. On failure it only logs, so
 * the type's download_enable flag stays set.
 */
package app.skin;

import app.ads.listener.CachedFileAdLoader;

import util.AppLog;

import executor.BackgroundExecutor;

import net.rentarex.NetworkResult;

class SkinDownloadTask extends CachedFileAdLoader {
    final SkinConfigUpdater owner;
    final String type;
    final boolean isReload;

    SkinDownloadTask(SkinConfigUpdater owner, String dir, String fileName, String type, boolean isReload) {
        super(dir, fileName);
        this.owner = owner;
        this.type = type;
        this.isReload = isReload;
    }

    @Override
    public void onAdRequested(NetworkResult result) {
        BackgroundExecutor.getInstance().execute(new DownloadCompleteTask(this, result));
    }

    @Override
    public void onAdError(NetworkResult result) {
        super.onAdError(result);
        AppLog.log("SkinLog", "下载失败 type = " + this.type);
    }
}
