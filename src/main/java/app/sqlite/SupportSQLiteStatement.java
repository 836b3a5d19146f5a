/*
 * A compiled, bindable statement that runs either as an insert or as an update or delete.
 */
package app.sqlite;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
