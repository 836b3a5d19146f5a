package util;

/**
 * Bit-flag tests.
 */
public abstract class FlagUtils {

    /**
     * @return true when every bit of flag is set in flags
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
