package callback;

/**
 * Told about MaxImageView.loadImage, on the main thread.
 */
public interface LoadCallback {
    /**
     * The picture is large, so loading it takes a moment.
     */
    void onLoadNotice();

    /**
     * The picture could not be read.
     */
    void onLoadFailed();
}
