package download;

import android.content.Context;
import android.util.SparseArray;

import com.android.ijoysoftlib.entity.SkinInfo;

import java.util.concurrent.Executor;

/**
 * One download for DownloadManager.startDownload: the url, the skin whose file it becomes
 * (SkinInfo.skinPath), who is told, and the executor that runs it.
 */
public class DownloadRequest {
    private String url;
    private int type;
    private final SparseArray<String> extras = new SparseArray<>();
    private SkinInfo skinInfo;
    private Context context;
    private DownloadListener listener;
    private DownloadPathProvider pathProvider;
    private Executor executor;

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The kind of file (1: a skin picture).
     */
    public DownloadRequest setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * A value kept with the request under key (for example the app's channel).
     */
    public DownloadRequest setExtra(int key, String value) {
        extras.put(key, value);
        return this;
    }

    public DownloadRequest setSkinInfo(SkinInfo skinInfo) {
        this.skinInfo = skinInfo;
        return this;
    }

    public DownloadRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * A listener that is also a DownloadPathProvider is used as the path provider too, unless one
     * is set.
     */
    public DownloadRequest setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setPathProvider(DownloadPathProvider pathProvider) {
        this.pathProvider = pathProvider;
        return this;
    }

    public DownloadRequest setExecutor(Executor executor) {
        this.executor = executor;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getExtra(int key) {
        return extras.get(key);
    }

    public SkinInfo getSkinInfo() {
        return skinInfo;
    }

    public Context getContext() {
        return context;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public DownloadPathProvider getPathProvider() {
        if (pathProvider == null && listener instanceof DownloadPathProvider) {
            return (DownloadPathProvider) listener;
        }
        return pathProvider;
    }

    public Executor getExecutor() {
        return executor;
    }
}
