package download;

import android.content.Context;

import com.android.ijoysoftlib.entity.SkinInfo;

import java.util.concurrent.Executor;

/**
 * One download for DownloadManager.startDownload: the url, the skin whose file it becomes
 * (SkinInfo.skinPath), who is told, and the executor that runs it. The kind, extras and context
 * that callers also hand in play no part in the download.
 */
public class DownloadRequest {
    private String url;
    private SkinInfo skinInfo;
    private DownloadListener listener;
    private Executor executor;

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The kind of file (1: a skin picture).
     */
    public DownloadRequest setType(int type) {
        return this;
    }

    /**
     * A value kept with the request under key (for example the app's channel).
     */
    public DownloadRequest setExtra(int key, String value) {
        return this;
    }

    public DownloadRequest setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
        return this;
    }

    public DownloadRequest setContext(Context context) {
        return this;
    }

    /**
     * A listener that is also a DownloadPathProvider is used as the path provider too.
     */
    public DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public DownloadPathProvider getPathProvider() {
        return listener instanceof DownloadPathProvider ? (DownloadPathProvider) listener : null;
    }

    public Executor getExecutor() {
        return executor;
    }
}
