package download;

/**
 * Gives the address a download is really fetched from, for example a signed url for a skin's
 * canonical url. A DownloadListener that also implements this is asked by DownloadManager.
 */
public interface DownloadPathProvider {
    /**
     * The url to fetch for url, or null or empty to fetch url itself.
     */
    String getDownloadPath(String url);
}
