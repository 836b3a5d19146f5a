/*
 * Runs one asynchronous app-list load at a time: load marks the loader busy and posts a start
 * callback to the UI thread, then a background task calls the subclass's loadApps and passes its
 * list to deliverResult. deliverResult clears the busy flag and posts the finish callback. Both
 * callbacks are skipped when no listener is set or the cancel token reports cancellation.
 */
package app.applist;

import executor.BackgroundExecutor;
import common.AppContext;
import app.util.CancelToken;
import app.util.UiThreadPoster;

import android.content.Context;

import java.util.List;

public abstract class AbstractAppLoader implements AppLoader {

    protected Context context;
    private AppListListener listener;

    /**
     * True from notifyStart until deliverResult runs; a load call made in between returns without
     * queueing another task.
     */
    private boolean loading;
    private final CancelToken cancelToken = new CancelToken();

    public AbstractAppLoader() {
        context = AppContext.instance().getContext();
    }

    @Override
    public void load() {
        if (loading) {
            return;
        }
        notifyStart();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isCancelled()) {
                    return;
                }
                // Runs on the executor thread, so loadApps may block on package queries; its
                // result, possibly null, is handed on unchanged.
                List appList = loadApps();
                deliverResult(appList);
            }
        });
    }

    @Override
    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    public boolean isCancelled() {
        return cancelToken.isCancelled();
    }

    public void deliverResult(final List list) {
        loading = false;
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !isCancelled()) {
                    listener.onLoadFinished(getType(), list);
                }
            }
        });
    }

    public abstract List loadApps();

    public void notifyStart() {
        loading = true;
        UiThreadPoster.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !isCancelled()) {
                    listener.onLoadStart(getType());
                }
            }
        });
    }
}
