package app.callback;

/**
 * Adds no methods beyond those inherited from m8.c_2.
 */
public interface EventCallback extends kotlin.Function {
    // No methods, just acting as a marker interface
}
