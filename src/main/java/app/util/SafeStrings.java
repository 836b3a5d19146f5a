package app.util;

/**
 * Null-safe string checks.
 */
public final class SafeStrings {

    private SafeStrings() {
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
