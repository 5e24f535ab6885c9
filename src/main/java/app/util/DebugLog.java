package app.util;

/**
 * Logging hook whose calls have no effect, so messages passed to it are never output.
 */
public class DebugLog {

    // Intentionally does nothing; debug messages are discarded.
    public static void log(String tag, String message) {
    }
}
