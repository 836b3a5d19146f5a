/*
 * Opens the app-lock SQLite database at schema version 1. On first open it creates two tables with
 * the same columns: one for locked package names and one for intercept records. Each row gets the
 * local time as its default _date. An upgrade only logs the old and new version numbers and leaves
 * the schema unchanged.
 */
package app.applock;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class AppLockDbHelper extends SQLiteOpenHelper {
    AppLockDbHelper(Context context) {
        super(context, "app_lock.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table if not exists locked_app_tbl (_id integer primary key autoincrement,package_name text not null,_date timestamp default (datetime('now', 'localtime')), _extra text )");
        database.execSQL("create table if not exists intercept_tbl (_id integer primary key autoincrement,package_name text not null,_date timestamp default (datetime('now', 'localtime')), _extra text )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder builder = new StringBuilder();
        builder.append("oldVersion==");
        builder.append(oldVersion);
        builder.append(", newVersion==");
        builder.append(newVersion);
        Log.d("onUpgrade", builder.toString());
    }
}
