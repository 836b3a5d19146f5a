package util.pool;

/**
 * Tracks whether a pooled object has been released, so that use after release can be caught.
 * Pools switches the flag as objects go into and come out of a pool.
 */
public abstract class StateVerifier {

    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    public abstract void throwIfRecycled();

    abstract void setRecycled(boolean recycled);

    private static final class DefaultStateVerifier extends StateVerifier {
        private volatile boolean recycled;

        @Override
        public void throwIfRecycled() {
            if (recycled) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        void setRecycled(boolean recycled) {
            this.recycled = recycled;
        }
    }
}
