/*
 * Stores two lists in a local SQLite database: favourite skins keyed by their path, and package
 * names whose notifications are hidden. Every public data method calls openDatabase and then
 * releases it through closeCursor in a finally block, so a shared reference count decides when the
 * single writable connection is opened and closed. Reads map cursor rows into SkinInfo objects or
 * strings through the column helpers, which fall back to 0 or an empty string when a column is
 * absent. Errors are swallowed, apart from addFavorite, which logs them.
 */
package app.db;

import common.AppContext;
import util.AppLog;
import common.DbUtils;
import app.util.ListUtils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.ijoysoftlib.entity.SkinInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LockScreenDao {
    /**
     * Created lazily with double-checked locking; the volatile field stops another thread from
     * seeing a half-built instance.
     */
    private volatile static LockScreenDao instance;

    private final LockScreenDbHelper dbHelper;
    /**
     * The shared connection is valid only while openCount is above zero; it is fetched again each
     * time the count rises from 0 to 1.
     */
    private SQLiteDatabase database;
    private final AtomicInteger openCount = new AtomicInteger();

    private LockScreenDao() {
        dbHelper = new LockScreenDbHelper(AppContext.getInstance().getContext());
    }

    public static LockScreenDao getInstance() {
        if (null == instance) {
            synchronized (LockScreenDao.class) {
                if (null == instance) {
                    instance = new LockScreenDao();
                }
            }
        }
        return instance;
    }

    // 关闭游标，最后一个使用者释放时同时关闭数据库
    public synchronized void closeCursor(Cursor cursor) {
        // Only the caller that brings the count from 1 to 0 closes the database. With two open
        // readers, the first close (2 to 1) closes just its cursor and the second (1 to 0) closes
        // both. Callers with no cursor pass null and still release their count.
        if (openCount.decrementAndGet() == 0) {
            DbUtils.close(cursor, database);
        } else {
            DbUtils.close(cursor, null);
        }
    }

    public void removeFavorite(SkinInfo entity) {
        if (null == entity || TextUtils.isEmpty(entity.skinPath)) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        try {
            database.delete("favorite_skin", "image_url = ?", new String[]{entity.skinPath});
        } catch (Exception ignored) {
        } finally {
            closeCursor(null);
        }
    }

    public void removeFavorites(List<SkinInfo> list) {
        if (ListUtils.size(list) == 0) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        try {
            for (SkinInfo info : list) {
                // Deletes run one at a time, and an exception on any item ends the loop. Later
                // items stay in the table and the exception is swallowed.
                database.delete("favorite_skin", "image_url = ?", new String[]{info.skinPath});
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(null);
        }
    }

    public void removeHiddenNotification(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        try {
            database.delete("hide_notification", "packageName = ?", new String[]{packageName});
        } catch (Exception ignored) {
        } finally {
            closeCursor(null);
        }
    }

    /**
     * Returns 0 when the cursor has no such column, so a missing column reads the same as a stored
     * 0.
     */
    public int getIntColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            return cursor.getInt(index);
        }
        return 0;
    }

    public String getStringColumn(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index != -1) {
            return cursor.getString(index);
        }
        return "";
    }
    public void addFavorite(SkinInfo entity) {
        if (null == entity || TextUtils.isEmpty(entity.skinPath)) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        try {
            // Because image_url is unique, insert or replace swaps out an existing row, and the
            // new row gets a higher _id. Re-adding a favourite therefore moves it to the top of
            // getFavorites. skinId is stored in from_type, and isBuiltIn is stored in vip_resource
            // as 1 or 0.
            database.execSQL("insert or replace into favorite_skin (image_url, from_type, download_url, thumb_url,vip_resource) values (?, ?, ?, ?, ?)", new String[]{entity.skinPath, String.valueOf(entity.skinId), entity.skinUrl, entity.skinThumbnail, String.valueOf(entity.isBuiltIn() ? 1 : 0)});
        } catch (Exception e) {
            AppLog.logException("LockScreenLog", e);
        } finally {
            closeCursor(null);
        }
    }

    public void addHiddenNotification(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        SQLiteDatabase database = openDatabase();
        try {
            database.execSQL("insert or replace into hide_notification (packageName) values (?)", new String[]{packageName});
        } catch (Exception ignored) {
        } finally {
            closeCursor(null);
        }
    }

    // 引用计数打开数据库，与 closeCursor 成对调用
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first opener fetches the writable database; later callers reuse it. The method
        // is synchronized together with closeCursor, so the count and the field change as one
        // step.
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    public List<SkinInfo> getFavorites() {
        List<SkinInfo> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = openDatabase();
        try {
            cursor = database.rawQuery("select * from favorite_skin order by _id desc", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        SkinInfo entity = new SkinInfo();
                        entity.skinPath = getStringColumn(cursor, "image_url");
                        entity.skinId = getIntColumn(cursor, "from_type");
                        entity.skinUrl = getStringColumn(cursor, "download_url");
                        entity.skinThumbnail = getStringColumn(cursor, "thumb_url");
                        entity.setBuiltIn(getIntColumn(cursor, "vip_resource") == 1);
                        // A row whose from_type is 1 is kept only while a file exists at its path.
                        // For example, skinId 1 with a deleted file is left out of the result, but
                        // its row stays in the table. Rows with any other from_type are kept
                        // without a check.
                        if (entity.skinId != 1 || new File(entity.skinPath).exists()) {
                            list.add(entity);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    public boolean isFavorite(SkinInfo info) {
        if (info != null && !TextUtils.isEmpty(info.skinPath)) {
            Cursor cursor = null;
            SQLiteDatabase db = this.openDatabase();

            boolean exists;
            try {
                cursor = db.query("favorite_skin", null, "image_url = ?", new String[]{info.skinPath}, null, null, null);
                // The finally block still runs after this return and releases the open count.
                exists = cursor != null && cursor.moveToFirst();
                return exists;
            } catch (Exception ignored) {
                exists = false;
            } finally {
                this.closeCursor(cursor);
            }

            return exists;
        } else {
            return false;
        }
    }

    public List<String> getHiddenNotifications() {
        List<String> list = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase database = openDatabase();
        try {
            cursor = database.rawQuery("select * from hide_notification", null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        list.add(getStringColumn(cursor, "packageName"));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
        }
        return list;
    }
}
