package util.pool;

/**
 * Tracing hooks with empty bodies; every call returns at once and has no effect.
 */
public abstract class Tracing
{

    public static void traceBegin(String name)
    {
    }

    public static void traceValue(String name, Object value)
    {
    }

    public static void traceValues(String name, Object value1, Object value2, Object value3)
    {
    }

    public static void traceEnd()
    {
    }
}
