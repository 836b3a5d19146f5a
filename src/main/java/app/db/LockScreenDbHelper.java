/*
 * Creates and migrates the lock_screen.db schema: a favourite-skin table unique on image_url and a
 * hidden-notification table unique on packageName, both with autoincrement ids.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockScreenDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lock_screen.db";
    private static final int VERSION = 3;

    public LockScreenDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createFavoriteTable(db);
        createHideNotificationTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 添加 vip_resource 字段
        if (oldVersion <= 2) {
            // Databases at version 1 or 2 lack the column that fresh installs get from onCreate.
            // Existing rows receive NULL, which the DAO's getInt reads as 0, meaning not built-in.
            db.execSQL("ALTER TABLE favorite_skin ADD vip_resource INTEGER");
        }
    }

    /*
    收藏列表
     */
    private void createFavoriteTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists favorite_skin (_id integer primary key autoincrement, " +
                "image_url text unique not null, from_type integer, download_url text, thumb_url text, vip_resource integer)");
    }

    /*
    隐藏通知的应用包名
     */
    private void createHideNotificationTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists hide_notification (_id integer primary key autoincrement, " +
                "packageName text unique not null)");
    }
}
