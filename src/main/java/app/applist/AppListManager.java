/*
 * Process-wide hub that starts app-list loads and passes the loader's callbacks on to registered
 * listeners. Each finished load replaces the stored flat list and its two groups, hidden first and
 * normal second. Listeners receive the groups rather than the flat list. The loader is created on
 * the first load call with that call's source and reused afterwards.
 */
package app.applist;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 应用列表管理器
 */
public class AppListManager implements AppListListener {

    private static volatile AppListManager instance;
    private AppLoader loader;

    private final List listeners;
    private final List apps;
    private final List groups;

    public AppListManager() {
        listeners = new ArrayList();
        apps = new ArrayList();
        groups = new ArrayList();
    }

    /**
     * Double-checked locking; the volatile field lets other threads see the fully built instance
     * once it is non-null.
     */
    public static AppListManager getInstance() {
        if (instance == null) {
            synchronized (AppListManager.class) {
                if (instance == null) {
                    instance = new AppListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns exactly two groups, even when one is empty; apps with hidden set go into the
     * first.
     */
    private List groupApps(List list) {
        List groups = new ArrayList(2);
        AppInfoGroup hiddenGroup = new AppInfoGroup();
        AppInfoGroup normalGroup = new AppInfoGroup();

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            AppInfo appInfo = (AppInfo) iterator.next();
            if (appInfo.isHidden()) {
                hiddenGroup.addItem(appInfo);
            } else {
                normalGroup.addItem(appInfo);
            }
        }
        groups.add(hiddenGroup);
        groups.add(normalGroup);
        return groups;
    }

    @Override
    public void onLoadStart(int type) {
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AppListListener listener = (AppListListener) iterator.next();
            listener.onLoadStart(type);
        }
    }

    @Override
    public void onLoadFinished(int type, List list) {
        apps.clear();
        groups.clear();
        // A null or empty result leaves both lists cleared, so listeners receive an empty groups
        // list.
        if (ListUtils.size(list) > 0) {
            apps.addAll(list);
            groups.addAll(groupApps(apps));
        }
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            AppListListener listener = (AppListListener) iterator.next();
            listener.onLoadFinished(type, groups);
        }
    }

    public void addListener(AppListListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public List getGroups() {
        return groups;
    }

    public List getApps() {
        return apps;
    }

    public void removeListener(AppListListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * The source is used only when the loader is first created; a different source passed on a
     * later call is not used.
     */
    public void load(AppSource source) {
        if (loader == null) {
            loader = new AppListLoader(source);
            loader.setListener(this);
        }
        loader.load();
    }
}
