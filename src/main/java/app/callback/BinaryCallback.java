package app.callback;

/**
 * Interface for combining two values into one.
 */
public interface BinaryCallback<A, B> extends kotlin.Function {
    /**
     * Combines a with b and returns a value of b's type.
     */
    B combine(A a, B b);
}
