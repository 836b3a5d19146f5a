package executor;

import app.util.UiThreadPoster;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on background thread pools. execute uses the shared task pool; the delayed methods
 * post to the main thread, since their callers touch views, dialogs and activities.
 */
public class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private static final ExecutorService TASK_EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory("task"));
    /**
     * Single thread, so data loads run one at a time in submission order.
     */
    private static final ExecutorService DATA_EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("data"));
    private static final ExecutorService DOWNLOAD_EXECUTOR = Executors.newFixedThreadPool(3, new NamedThreadFactory("download"));

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getTaskExecutor() {
        return TASK_EXECUTOR;
    }

    public static ExecutorService getDataExecutor() {
        return DATA_EXECUTOR;
    }

    public static ExecutorService getDownloadExecutor() {
        return DOWNLOAD_EXECUTOR;
    }

    public void execute(Runnable runnable) {
        TASK_EXECUTOR.execute(runnable);
    }

    /**
     * Runs the runnable on the main thread after the delay.
     */
    public void postDelayed(Runnable runnable, long delayMillis) {
        UiThreadPoster.getInstance().postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        UiThreadPoster.getInstance().removeCallbacks(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();
        private final String name;

        NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "bg-" + name + "-" + count.incrementAndGet());
            thread.setPriority(Thread.NORM_PRIORITY - 1);
            return thread;
        }
    }
}
