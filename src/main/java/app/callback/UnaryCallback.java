package app.callback;

/**
 * Interface for handling operations on a single value.
 */
public interface UnaryCallback<T> extends kotlin.Function {
    /**
     * Returns a value of the same type, derived from t.
     */
    T apply(T t);
}
