package download;

/**
 * Told about one download started through DownloadManager, on the main thread.
 */
public interface DownloadListener {
    /**
     * @param done  bytes received so far
     * @param total the file's size in bytes (only reported when the server gives it)
     */
    void onDownloadProgress(String url, long done, long total);

    void onDownloadCancel(String url);

    /**
     * @param errorCode DownloadManager.RESULT_SUCCESS (0), RESULT_FAILED (1: no connection or
     *                  the file could not be written) or RESULT_REFUSED (2: the server answered
     *                  with an error status, the app's links are out of date)
     */
    void onDownloadResult(String url, int errorCode);
}
