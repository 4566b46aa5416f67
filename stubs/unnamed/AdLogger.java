// Stand-in for a Google Mobile Ads internal (ad service, not rebuilt here): records the last logged message and error.
package unnamed;

public class AdLogger {
    public static String lastMessage;
    public static Throwable lastError;

    public static void logException(String message, Exception exception) {
        lastMessage = message;
        lastError = exception;
    }

    public static void logError(String message, Throwable error) {
        lastMessage = message;
        lastError = error;
    }
}
