package contacts;

import app.applist.AppInfo;
import app.applist.AppListManager;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.util.ListUtils;
import app.util.UiThreadPoster;

import app.db.LockScreenDao;

import events.AppListUpdatedEvent;

import executor.BackgroundExecutor;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import locale.LocaleUtils;

/**
 * Keeps the app list with listed package names first. Each change to names is also written to the
 * hidden-notification store.
 */
public class SortedContactManager {
  private final List<AppInfo> items = new ArrayList<>();
  // Written on the main thread (addName/removeName) and the data executor (loadNames), and read
  // from both and from the notification listener, so it is a thread-safe list.
  private final CopyOnWriteArrayList<String> names = new CopyOnWriteArrayList<>();
  private final Collator collator = Collator.getInstance(LocaleUtils.getLocale());

  /**
   * Instance
   */
  private static volatile SortedContactManager instance;

  public static SortedContactManager getInstance() {
    if (instance == null) {
      synchronized (SortedContactManager.class) {
        if (instance == null) {
          instance = new SortedContactManager();
        }
      }
    }
    return instance;
  }

  public void addName(String name) {
    if (TextUtils.isEmpty(name)) {
      return;
    }
    // Kept unique: removeName drops one entry, so a duplicate would keep the app hidden.
    names.addIfAbsent(name);
    // 存储到数据库
    LockScreenDao.getInstance().addHiddenNotification(name);
  }

  /**
   * Returns the live list, not a copy. refreshContacts refills it on the main thread.
   */
  public List<AppInfo> getItems() {
    return items;
  }

  public boolean containsName(String name) {
    if (TextUtils.isEmpty(name)) {
      return false;
    }
    return names.contains(name);
  }

  public void refreshContacts() {
    // With no apps loaded, items keeps its previous contents.
    if (ListUtils.size(AppListManager.getInstance().getApps()) == 0) {
      return;
    }
    // Sorted in a private copy and swapped in on the main thread, where the list is read.
    final List<AppInfo> sorted = new ArrayList<>(AppListManager.getInstance().getApps());
    BackgroundExecutor.getDataExecutor().execute(new Runnable() {
      @Override
      public void run() {
        // 名单中的应用排在前面，其余按名称排序
        Collections.sort(sorted, new Comparator<AppInfo>() {
          @Override
          public int compare(AppInfo o1, AppInfo o2) {
            // Listed packages sort before all others, and each group sorts by raw label under the
            // locale collator. Example: names={b}, labels a,b,c gives b,a,c.
            if (containsName(o1.getPackageName())) {
              if (containsName(o2.getPackageName())) {
                return collator.compare(o1.getRawLabel(), o2.getRawLabel());
              } else {
                return -1;
              }
            } else if (containsName(o2.getPackageName())) {
              return 1;
            }
            return collator.compare(o1.getRawLabel(), o2.getRawLabel());
          }
        });
        // The update event is posted only after sorting finishes, so listeners read the ordered
        // list.
        UiThreadPoster.getInstance().post(new Runnable() {
          @Override
          public void run() {
            items.clear();
            items.addAll(sorted);
            EventBus.getDefault().post(new AppListUpdatedEvent());
          }
        });
      }
    });
  }

  /**
   * 加载Names
   */
  public void loadNames() {
    // Loads only when names is empty. The rows arrive later on the data executor, so containsName
    // can be false until then.
    if (ListUtils.size(names) == 0) {
      // 加载通知设置
      BackgroundExecutor.getDataExecutor().execute(new Runnable() {
        @Override
        public void run() {
          names.addAllAbsent(LockScreenDao.getInstance().getHiddenNotifications());
        }
      });
    }
  }

  public void removeName(String name) {
    if (TextUtils.isEmpty(name)) {
      return;
    }
    // Names are kept unique (addName, loadNames), so one remove clears the app.
    names.remove(name);
    LockScreenDao.getInstance().removeHiddenNotification(name);
  }
}
