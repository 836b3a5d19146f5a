// Stand-in for the app maker's app-wall listener, which is not available. Never called, as no app
// wall is shown.
package app.appwall;

public interface AppWallListener {

    void onAction(int type);
}
