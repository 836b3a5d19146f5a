package app.callback;

/**
 * Adds no methods beyond those inherited from kotlin.Function.
 */
public interface EventCallback extends kotlin.Function {
    // No methods, just acting as a marker interface
}
