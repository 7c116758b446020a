public class Sleeper {
    // Sleeps, ignoring any exception
    public static void sleep(long millis) {
        try {
            // Any exception, an interrupt included, ends the wait early and the caller cannot
            // tell.
            java.lang.Thread.sleep(millis);
        } catch (Exception ignored) {
        }
    }
}
