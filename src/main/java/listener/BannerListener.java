package listener;

/**
 * Marker type accepted by LockView.setOnBannerListener, which ignores it.
 */
public interface BannerListener {
}
