/*
 * Wraps a string in a new mutable StringBuilder seeded with its text.
 */
package app.common.util.text;

public class StringBuilderUtils {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
