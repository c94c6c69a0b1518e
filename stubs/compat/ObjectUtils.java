/* Stand-in for the support library's null-safe equality helper. */
package compat;

import java.util.Objects;

public final class ObjectUtils {

    private ObjectUtils() {}

    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
