package app.window;

/**
 * How a dialog's window relates to its host screen while it is shown. Without a config (null) a
 * dialog follows its host: full screen only when the host window is full screen.
 */
public class WindowConfig {

    /** null: follow the host window. */
    private Boolean fullScreen;

    public WindowConfig setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * The setting given to setFullScreen, or hostFullScreen when none was given.
     */
    public boolean isFullScreen(boolean hostFullScreen) {
        return fullScreen != null ? fullScreen : hostFullScreen;
    }
}
