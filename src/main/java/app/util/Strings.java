package app.util;

/**
 * Starts a StringBuilder with the given texts.
 */
public final class Strings {
    private Strings() {
    }

    public static StringBuilder builder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
