package common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Database helpers.
 */
public final class DbUtils {

    private DbUtils() {
    }

    /**
     * Closes the cursor, ignoring null and any exception from close().
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Closes the cursor and then the database; either may be null.
     */
    public static void close(Cursor cursor, SQLiteDatabase database) {
        closeQuietly(cursor);
        if (database == null) {
            return;
        }
        try {
            if (database.isOpen()) {
                database.close();
            }
        } catch (Exception ignored) {
        }
    }
}
