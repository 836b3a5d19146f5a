/*
 * Declares what a SQLite database wrapper must offer: transactions, compiled statements, SQL
 * execution with or without bound arguments, queries by string or by SupportSQLiteQuery with
 * optional cancellation, and state checks. close comes from Closeable.
 */
package app.sqlite;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SupportSQLiteDatabase extends Closeable {
    void beginTransaction();

    SupportSQLiteStatement compileStatement(String sql);

    void endTransaction();

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    List getAttachedDbs();

    String getPath();

    boolean isOpen();

    boolean isWriteAheadLoggingEnabled();

    Cursor query(String sql);

    Cursor query(SupportSQLiteQuery supportSQLiteQuery);

    Cursor query(SupportSQLiteQuery supportSQLiteQuery, CancellationSignal cancellationSignal);

    void setTransactionSuccessful();
}
