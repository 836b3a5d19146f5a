/*
 * Binds values to a compiled SQL program's parameters by index. SimpleSQLiteQuery passes 1-based
 * positions here.
 */
package app.sqlite;

import java.io.Closeable;

public interface SupportSQLiteProgram extends Closeable {
    void bindBlob(int i, byte[] value);

    void bindDouble(int i, double value);

    void bindLong(int i, long value);

    void bindNull(int i);

    void bindString(int i, String value);
}
