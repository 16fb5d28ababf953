/*
 * Tests by name whether a class can be assigned to a given class, loading it through
 * Class.forName.
 */
package util;

public final class ClassUtil {
    private ClassUtil() {
    }

    /**
     * Whether the named class is the given class or extends it; false when there is no such class.
     */
    public static boolean isSubclassOf(String className, Class<?> parent) {
        try {
            // The one-argument Class.forName also initializes the class, running its static
            // initializers.
            return parent.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
