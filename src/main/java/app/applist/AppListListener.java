package app.applist;

import java.util.List;

/**
 * 应用列表加载回调
 */
public interface AppListListener {

    /**
     * 加载开始
     */
    void onLoadStart(int type);

    /**
     * 加载完成
     */
    void onLoadFinished(int type, List results);
}
