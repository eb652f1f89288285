/* String helpers. */
package com.melmerio.jackery.util;

public final class StringUtils {

    private StringUtils() {}

    /** The parts one after the other ("null" for a null part). */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
