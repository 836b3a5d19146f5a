package app.install;

/**
 * Event for the app-lock tab: an app was installed or removed, so the app list is loaded again.
 */
public class AppInstallInfo {
}
