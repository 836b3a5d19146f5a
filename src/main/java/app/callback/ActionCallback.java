package app.callback;

/**
 * Marker interface with no methods.
 */
public interface ActionCallback extends m8.c_2 {

}
