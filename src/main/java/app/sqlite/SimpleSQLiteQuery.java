/*
 * Pairs a fixed SQL string with an optional argument array. On bind, it passes each argument to a
 * SupportSQLiteProgram at the matching 1-based position, choosing the bind method by the
 * argument's runtime type. A null array binds nothing.
 */
package app.sqlite;

public final class SimpleSQLiteQuery implements SupportSQLiteQuery {
    private final Object[] bindArgs;
    private final String sql;

    /**
     * Has no arguments, so bind binds nothing.
     */
    public SimpleSQLiteQuery(String query) {
        this(query, null);
    }

    public SimpleSQLiteQuery(String query, Object[] bindArgs) {
        this.sql = query;
        this.bindArgs = bindArgs;
    }

    /**
     * Integral types widen to long, Boolean becomes 1 or 0, Float widens to double and byte[]
     * binds as a blob. Any other type, such as Character, throws IllegalArgumentException.
     */
    private static void bindArgument(SupportSQLiteProgram program, int position, Object argument) {
        if (argument == null) {
            program.bindNull(position);
        } else if (argument instanceof byte[]) {
            program.bindBlob(position, (byte[]) argument);
        } else if (argument instanceof Float) {
            program.bindDouble(position, (double) ((Float) argument).floatValue());
        } else if (argument instanceof Double) {
            program.bindDouble(position, ((Double) argument).doubleValue());
        } else if (argument instanceof Long) {
            program.bindLong(position, ((Long) argument).longValue());
        } else if (argument instanceof Integer) {
            program.bindLong(position, (long) ((Integer) argument).intValue());
        } else if (argument instanceof Short) {
            program.bindLong(position, (long) ((Short) argument).shortValue());
        } else if (argument instanceof Byte) {
            program.bindLong(position, (long) ((Byte) argument).byteValue());
        } else if (argument instanceof String) {
            program.bindString(position, (String) argument);
        } else if (argument instanceof Boolean) {
            program.bindLong(position, ((Boolean) argument).booleanValue() ? 1 : 0);
        } else {
            throw new IllegalArgumentException("Cannot bind " + argument + " at index " + position + " Supported types: null, byte[], float, double, long, int, short, byte, string");
        }
    }

    public static void bindAll(SupportSQLiteProgram program, Object[] bindArgs) {
        if (bindArgs != null) {
            int index = 0;
            // Example: arguments {"a", 5, null} bind "a" at 1, 5L at 2 and NULL at 3.
            for (Object argument : bindArgs) {
                // SQLite bind positions are 1-based.
                int position = index + 1;
                bindArgument(program, position, argument);
                index = position;
            }
        }
    }

    @Override
    public void bind(SupportSQLiteProgram statement) {
        bindAll(statement, this.bindArgs);
    }

    @Override
    public String getSql() {
        return this.sql;
    }
}
