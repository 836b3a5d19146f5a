package cache;

/**
 * How image.ImageLoader caches what it loads.
 */
public enum CachePolicy {
    /** Glide's memory and disk caches. */
    DEFAULT,
    /**
     * No memory or disk cache: every load reads the source again, so a picture replaced under the
     * same path or URL shows its new content.
     */
    NO_CACHE
}
