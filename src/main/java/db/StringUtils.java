/*
 * Compares two strings by content: two nulls are equal, and a single null is not.
 */
package db;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
