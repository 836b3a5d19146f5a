/*
 * Shows one skin's preview with a download button and runs its download through DownloadManager,
 * with this activity acting as the request's listener and path provider. A tap opens the preview
 * when the skin is already available. When the manager reports state 0, the tap instead resolves a
 * target path and starts the download. Progress callbacks for this skin's URL move the bar. A
 * successful result posts DownloadSuccessEvent, opens the preview and finishes, while a failure
 * resets the panel. Leaving before the skin counts as downloaded cancels the download.
 */
package com.android.common.activity;

import util.AppLog;
import app.util.SafeStrings;
import util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.permission2.AppHelper;
import app.permission2.CloudPathResolver;
import app.permission2.PermissionUtils;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.activity.base.BaseSkinInfoActivity;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.entity.SkinInfo;

import config.AppConfigProvider;

import events.DownloadSuccessEvent;

import executor.BackgroundExecutor;

import image.ImageLoader;

import download.DownloadListener;
import download.DownloadManager;
import download.DownloadPathProvider;
import download.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadProgressActivity extends BaseSkinInfoActivity implements View.OnClickListener, DownloadListener, DownloadPathProvider {
    private ProgressBar progressBar;   // 进度条
    private View progressLayout;       // 进度容器
    private TextView progressText;     // 进度文本
    
    private String downloadingText;
    private String downloadPath;


    /**
     * A skinId of 0 counts as downloaded without asking the manager. Any other skin needs download
     * state 3, the same state initView requires before it loads the local path.
     */
    private boolean isDownloaded() {
        return skinInfo.skinId == 0 || DownloadManager.getDownloadState(skinInfo.skinUrl, skinInfo) == 3;
    }

    /**
     * From an Activity the screen is started for a result with request code 2408. Any other
     * context gets a plain start and no result.
     */
    public static void start(Context context, SkinInfo skinInfo) {
        Intent intent = new Intent(context, DownloadProgressActivity.class);
        intent.putExtra("keyResourceEntity", skinInfo);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 2408);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Idle look of the panel: a full bar and the plain download label. It is used after initView
     * and after a failed download, so a failure doesn't leave a stale percentage on screen.
     */
    private void showDone() {
        this.progressBar.setProgress(100);
        this.progressLayout.setVisibility(View.VISIBLE);
        this.progressText.setText(StringIds.download);
    }

    /**
     * The percent is computed in long arithmetic before the int cast. For example, 512 of 2048
     * gives 51200 / 2048 = 25, and the text becomes the downloading label plus "(25%)". total must
     * be non-zero, since long division by zero throws ArithmeticException.
     */
    private void updateProgress(long done, long total) {
        int progress = (int) ((done * 100) / total);
        this.progressBar.setProgress(progress);
        this.progressText.setText(this.downloadingText + "(" + progress + "%)");
    }

    @Override
    public boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        enableBack(true);

        CustomToolbarLayout toolbarView = findViewById(ViewResIds.toolbarLayout);
        toolbarView.setupToolbar(this, getResources().getString(StringIds.download));

        this.downloadingText = getString(StringIds.downloading);

        AppCompatImageView thumbView = findViewById(ViewResIds.skinPreviewImage);
        // Skins with id 2 show the local file only when it is downloaded and storage access is
        // granted, and the thumbnail otherwise. Every other id loads skinPath directly.
        if(skinInfo.skinId==2){

            if (DownloadManager.getDownloadState(skinInfo.skinUrl, skinInfo) == 3 && PermissionUtils.StoragePermission.hasStorageAccess(this)) {
                ImageLoader.load(this, skinInfo.skinPath, thumbView);
            } else {
                ImageLoader.load(this, skinInfo.skinThumbnail, thumbView);
            }
        }else{
            ImageLoader.load(this, skinInfo.skinPath, thumbView);
        }

        findViewById(ViewResIds.downloadButton).setOnClickListener(this);
        this.progressBar = findViewById(ViewResIds.downloadProgressBar);
        this.progressLayout = findViewById(ViewResIds.downloadProgressLayout);
        this.progressText = findViewById(ViewResIds.downloadProgressText);
        // Must run after the three progress views are looked up, because showDone dereferences
        // them.
        showDone();
    }

    protected void openPreview() {
        // PreviewActivity takes a list plus the current item, so the single skin is wrapped in a
        // one-element list.
        List<SkinInfo> list = new ArrayList<>();
        list.add(skinInfo);
        PreviewActivity.startPreviewForSkin(this, list, skinInfo);
    }

    @Override
    public void onDownloadProgress(String url, long done, long total) {
        // Callbacks for any other URL are ignored.
        if (SafeStrings.equals(url, skinInfo.skinUrl)) {
            updateProgress(done, total);
        }
    }

    @Override
    public String getDownloadPath(String url) {
        // Returns the path resolved in onClick, whatever URL is passed. It stays null until a
        // download has been started from this screen.
        return downloadPath;
    }
    
    @Override
    public void onDownloadCancel(String url) {
    }

    @Override
    public void onDownloadResult(String url, int errorCode) {
        if (SafeStrings.equals(url, skinInfo.skinUrl)) {
            // Code 1 shows a failure toast and resets the panel, and code 2 opens the settings
            // dialog. Any other non-zero code returns with no visible change.
            if (errorCode != 0) {
                if (errorCode == 1) {
                    ToastUtils.show(this, StringIds.downloadFailed);
                    showDone();
                    return;
                } else if (errorCode == 2) {
                    AppHelper.showSettingsDialog(this);
                    return;
                }
                return;
            }
            EventBus.getDefault().post(new DownloadSuccessEvent());
            ToastUtils.show(this, StringIds.downloadSuccess);
            openPreview();
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return StyleResIds.activityDownloadProgress;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewResIds.downloadButton) {
            // Three outcomes: an already downloaded skin jumps the bar to 100% and opens the
            // preview, state 0 starts a download, and any other state leaves the tap without
            // effect.
            if (isDownloaded()) {
                updateProgress(100, 100);
                openPreview();
            } else if (DownloadManager.getDownloadState(skinInfo.skinUrl, skinInfo) == 0) {
                this.progressLayout.setVisibility(View.VISIBLE);
                updateProgress(0, 100);
                // getDownloadPath hands back this field, so it is assigned before the download
                // starts.
                downloadPath = CloudPathResolver.getInstance().resolveUrl(skinInfo.skinUrl);
                AppLog.d("TraceLog", "下载路径: "+downloadPath);
                DownloadManager.startDownload(new DownloadRequest()
                        .setUrl(skinInfo.skinUrl)
                        .setType(1)
                        .setExtra(269, AppConfigProvider.getInstance().getConfig().getChannel())
                        .setSkinInfo(skinInfo)
                        .setContext(this)
                        .setListener(this)
                        .setExecutor(BackgroundExecutor.getDownloadExecutor()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // An unfinished download is cancelled when the screen goes away. A finished one, or a skin
        // with id 0, is left alone.
        if (!isDownloaded()) {
            DownloadManager.cancelDownload(skinInfo.skinUrl);
        }
        super.onDestroy();
    }
}
