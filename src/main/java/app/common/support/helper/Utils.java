/*
 * Concatenates any values into one string.
 */
package app.common.support.helper;

/**
 * Small string helpers.
 */
public class Utils {

    /** The parts' texts, one after another. */
    public static String join(Object... parts) {
        StringBuilder joined = new StringBuilder();
        for (Object part : parts) {
            // Each part goes through StringBuilder.append, so null becomes "null" and no separator
            // is added.
            joined.append(part);
        }
        return joined.toString();
    }
}
