/*
 * Requests go into a url-keyed task map, and a Task runs the HTTP call on an executor. It streams
 * the body through FileDownloader into a temporary file beside the target, renames that file on
 * success, and posts the outcome to the main thread. cancelDownload removes the map entry at once;
 * otherwise finish removes it on the main thread. A cancelled flag shared across threads keeps the
 * two reports apart, so a listener hears either a cancel or a result.
 */
package download;

import android.text.TextUtils;

import app.ads.listener.AdListenerAdapter;
import app.download.FileDownloader;
import app.util.UiThreadPoster;

import com.android.ijoysoftlib.entity.SkinInfo;

import executor.BackgroundExecutor;

import http.RequestFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import net.rentarex.NetworkResult;
import net.rentarex.Progress;

import okhttp3.Call;
import okhttp3.Response;

import util.AppLog;
import util.FileUtils;

/**
 * Downloads skin pictures: each request's url is fetched (or the address its path provider gives)
 * and saved as the request's SkinInfo.skinPath. The file is written under a temporary name and
 * renamed when complete, so a skin counts as downloaded only once its whole file is there. One
 * download per url at a time; the listener is told on the main thread.
 */
public final class DownloadManager {

    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_FINISHED = 3;

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_REFUSED = 2;

    private static final String TEMP_SUFFIX = ".ijs";

    /**
     * Keyed by the request url, not the source address, and guarded by synchronizing on itself,
     * since callers, executor threads and the main thread all touch it.
     */
    private static final Map<String, Task> tasks = new HashMap<>();

    private DownloadManager() {
    }

    /**
     * STATE_DOWNLOADING while url is being downloaded, else STATE_FINISHED when the skin's file
     * is there, else STATE_NONE.
     */
    public static int getDownloadState(String url, SkinInfo skinInfo) {
        // A live task wins over a file on disk, so a skin being downloaded again reports
        // DOWNLOADING even while an older file exists.
        if (url != null) {
            synchronized (tasks) {
                if (tasks.containsKey(url)) {
                    return STATE_DOWNLOADING;
                }
            }
        }
        // Only a regular file at skinPath counts; the temporary file has another name, so a
        // partial download never reads as finished.
        if (skinInfo != null && !TextUtils.isEmpty(skinInfo.skinPath) && new File(skinInfo.skinPath).isFile()) {
            return STATE_FINISHED;
        }
        return STATE_NONE;
    }

    /**
     * Starts the download on the request's executor (or the download executor). A url already
     * being downloaded is not started twice.
     */
    public static void startDownload(DownloadRequest request) {
        Task task = new Task(request);
        SkinInfo skinInfo = request.getSkinInfo();
        // Invalid requests never enter the map; finish still posts RESULT_FAILED to the listener,
        // and its removal check finds no entry of its own.
        if (TextUtils.isEmpty(request.getUrl()) || skinInfo == null || TextUtils.isEmpty(skinInfo.skinPath)) {
            task.finish(RESULT_FAILED);
            return;
        }
        synchronized (tasks) {
            // A second request for the same url returns here without any callback, so only the
            // first request's listener hears about the download.
            if (tasks.containsKey(request.getUrl())) {
                return;
            }
            tasks.put(request.getUrl(), task);
        }
        Executor executor = request.getExecutor() != null ? request.getExecutor() : BackgroundExecutor.getDownloadExecutor();
        executor.execute(task);
    }

    /**
     * Stops the download of url, if any; its listener gets onDownloadCancel instead of a result.
     */
    public static void cancelDownload(String url) {
        Task task;
        synchronized (tasks) {
            // Removing at once lets a new request for the url start while the old task is still
            // winding down on its thread.
            task = url != null ? tasks.remove(url) : null;
        }
        if (task != null) {
            task.cancel();
        }
    }

    private static final class Task implements Runnable {
        private final DownloadRequest request;
        private final String url;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(DownloadRequest request) {
            this.request = request;
            this.url = request.getUrl();
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            DownloadPathProvider provider = request.getPathProvider();
            // A missing provider or an empty address from it falls back to the url itself.
            String source = provider != null ? provider.getDownloadPath(url) : null;
            if (TextUtils.isEmpty(source)) {
                source = url;
            }
            File target = new File(request.getSkinInfo().skinPath);
            File temp = new File(target.getPath() + TEMP_SUFFIX);
            int result = RESULT_FAILED;
            Response response = null;
            try {
                call = RequestFactory.getClient().newCall(RequestFactory.create(source).createRequest(null));
                // cancel() may have run before call was assigned and found it null; cancelling
                // here makes execute() fail instead of downloading.
                if (cancelled) {
                    call.cancel();
                }
                response = call.execute();
                // A non-2xx status is reported apart from network and write failures.
                if (!response.isSuccessful()) {
                    result = RESULT_REFUSED;
                } else {
                    FileDownloader downloader = new FileDownloader(target.getParent(), temp.getName());
                    downloader.setListener(new ProgressForwarder());
                    File file = downloader.handle(response);
                    // Success needs a written file, no cancel in the meantime, the old target
                    // removed as FileUtils.delete reports, and a working rename; otherwise the
                    // result stays RESULT_FAILED.
                    if (file != null && !cancelled && FileUtils.delete(target) && file.renameTo(target)) {
                        result = RESULT_SUCCESS;
                    }
                }
            } catch (Exception e) {
                // Any exception, including the one a cancelled call throws, leaves RESULT_FAILED.
                AppLog.error("DownloadManager", e);
            } finally {
                if (response != null) {
                    response.close();
                }
            }
            // Removes a partial or unrenamed temporary file so it does not linger beside the
            // target.
            if (result != RESULT_SUCCESS) {
                FileUtils.delete(temp);
            }
            finish(result);
        }

        void cancel() {
            // Set before cancelling the call so that run(), finish and the progress forwarder all
            // see it.
            cancelled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
            final DownloadListener listener = request.getListener();
            if (listener != null) {
                UiThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDownloadCancel(url);
                    }
                });
            }
        }

        void finish(final int result) {
            UiThreadPoster.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // A cancelled task has already posted onDownloadCancel, so its result is
                    // dropped.
                    if (cancelled) {
                        return;
                    }
                    synchronized (tasks) {
                        // The identity check leaves alone a newer task for the same url that was
                        // started after this one was cancelled.
                        if (tasks.get(url) == Task.this) {
                            tasks.remove(url);
                        }
                    }
                    DownloadListener listener = request.getListener();
                    if (listener != null) {
                        listener.onDownloadResult(url, result);
                    }
                }
            });
        }

        /**
         * Hands FileDownloader's progress (on the main thread) to the request's listener.
         */
        private final class ProgressForwarder extends AdListenerAdapter {
            @Override
            public void onAdShown(Progress progress) {
                DownloadListener listener = request.getListener();
                // Progress with an unknown total (zero or less) is not forwarded, as is anything
                // after a cancel.
                if (!cancelled && listener != null && progress.totalSize > 0) {
                    listener.onDownloadProgress(url, progress.currentSize, progress.totalSize);
                }
            }

            @Override
            public void onAdRequested(NetworkResult networkResult) {
            }

            @Override
            public Object handle(Response response) {
                return null;
            }
        }
    }
}
