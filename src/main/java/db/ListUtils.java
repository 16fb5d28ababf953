/*
 * Counts a collection's elements, treating null as an empty collection of size 0.
 */
package db;

import java.util.Collection;

public final class ListUtils {
    private ListUtils() {
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }
}
