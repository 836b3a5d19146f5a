package util.pool;

/**
 * Every trace method is empty, so a call costs only the evaluation of its arguments.
 */
public abstract class Tracing
{

    public static void traceBegin(String s)
    {
    }

    public static void traceValue(String s, Object obj)
    {
    }

    public static void traceValues(String s, Object obj, Object obj1, Object obj2)
    {
    }

    public static void traceEnd()
    {
    }
}
