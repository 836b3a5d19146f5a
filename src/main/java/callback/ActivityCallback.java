package callback;

/**
 * What a page hosted by the home screen may ask of its activity.
 */
public interface ActivityCallback {

    /**
     * Shows or hides the banner area of the screen.
     */
    void setBannerVisible(boolean visible);

    /**
     * false hides the buttons of the bottom bar; true shows them again as the current page wants.
     */
    void setBottomBarVisible(boolean visible);
}
