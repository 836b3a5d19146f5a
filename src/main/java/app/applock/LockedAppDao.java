/*
 * Stores and reads the locked-app list in locked_app_tbl through a lazily created singleton. Every
 * public operation calls openDatabase, which counts users and opens the database for the first
 * one. A finally block pairs it with release, which closes the database when the count returns to
 * zero. Rows map to AppInfo by package name and _date. Exceptions from insert, delete and the
 * query are caught here and not rethrown.
 */
package app.applock;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import common.AppContext;
import util.AppLog;
import common.DbUtils;
import app.applist.AppInfo;

public class LockedAppDao {
    private AppLockDbHelper dbHelper;
    private SQLiteDatabase database;
    private static LockedAppDao instance;
    /**
     * Counts the callers currently using the database: openDatabase increments it and release
     * decrements it.
     */
    private final AtomicInteger openCount = new AtomicInteger();

    private LockedAppDao() {
    }

    private ContentValues toContentValues(AppInfo app) {
        ContentValues values = new ContentValues();
        values.put("package_name", app.getPackageName());
        // Sets _date to the app's last update time as a long, so the table's local-time default is
        // not used for these rows.
        values.put("_date", app.getLastUpdateTime());
        return values;
    }

    public static LockedAppDao getInstance() {
        if (instance == null) {
            instance = new LockedAppDao();
            // The helper takes its context from AppContext, which must already be set.
            instance.dbHelper = new AppLockDbHelper(AppContext.getInstance().getContext());
        }
        return instance;
    }

    private AppInfo cursorToRecord(Cursor cursor) {
        AppInfo app = new AppInfo();
        app.setPackageName(cursor.getString(cursor.getColumnIndex("package_name")));
        app.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex("_date")));
        return app;
    }

    // Closes the database once the last user has released it.
    public synchronized void release() {
        // Only the call that brings the count to zero closes the database.
        if (openCount.decrementAndGet() == 0) {
            try {
                if (database != null) {
                    database.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void delete(AppInfo appInfo) {
        try {
            // Deletes every row with this package name, so all duplicates of one package go at
            // once.
            openDatabase().delete("locked_app_tbl", "package_name = ?", new String[]{appInfo.getPackageName()});
        } catch (Exception e) {
            if (AppLog.enabled) {
                return;
            }
            return;
        } finally {
            release();
        }
    }

    public void insert(AppInfo appInfo) {
        try {
            // package_name has no uniqueness constraint, so inserting the same app twice stores
            // two rows.
            openDatabase().insert("locked_app_tbl", null, toContentValues(appInfo));
        } catch (Exception e) {
            if (AppLog.enabled) {
                return;
            }
            return;
        } finally {
            release();
        }
    }

    // Reference-counted open; falls back to a readable database when a writable one cannot be opened.
    public synchronized SQLiteDatabase openDatabase() {
        // Only the first concurrent user opens the database. Later users share the same handle
        // until the count drops back to zero.
        if (openCount.incrementAndGet() == 1) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                database = dbHelper.getReadableDatabase();
            }
        }
        return database;
    }

    public List getLockedApps() {
        List apps = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Orders the newest _date first. Every row comes back marked selected because each row
            // in this table is a locked app.
            cursor = openDatabase().rawQuery("select * from locked_app_tbl order by _date desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo appInfo = cursorToRecord(cursor);
                    appInfo.setSelected(true);
                    apps.add(appInfo);
                }
            }
        } catch (Exception e) {
            if (AppLog.enabled) {
            }
        } finally {
            // The cursor is closed before release so that the database is not closed while a
            // cursor on it is still open.
            DbUtils.closeQuietly(cursor);
            release();
        }
        return apps;
    }
}
