package skin;

/**
 * Something that knows where the picture of a skin lies.
 */
public interface SkinPathProvider {
    /**
     * The picture's path: a file path, a file:///android_asset/ URI or a URL.
     */
    String getPath(String key);
}
