/*
 * Contract for an asynchronous loader that reports to one listener under an integer type.
 */
package app.applist;

/**
 * 应用加载器
 */
public interface AppLoader {

    void load();

    void setListener(AppListListener listener);

    int getType();
}
