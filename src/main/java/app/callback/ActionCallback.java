package app.callback;

/**
 * Marker interface with no methods.
 */
public interface ActionCallback extends kotlin.Function {

}
