package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Null-safe helpers for lists and other collections.
 */
public final class ListUtils {

    /**
     * Tells removeIf which elements to drop.
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    private ListUtils() {
    }

    /**
     * Returns the number of elements, or 0 for a null collection.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * True when index is not a valid position in list; a null list has no valid position.
     */
    public static boolean isIndexOutOfBounds(List<?> list, int index) {
        return index < 0 || index >= size(list);
    }

    /**
     * Removes every element the predicate accepts, in place. Returns true if anything was removed.
     * A null list or predicate removes nothing.
     */
    public static <T> boolean removeIf(Collection<T> collection, Predicate<? super T> predicate) {
        if (collection == null || predicate == null) {
            return false;
        }
        boolean removed = false;
        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (predicate.test(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }
}
