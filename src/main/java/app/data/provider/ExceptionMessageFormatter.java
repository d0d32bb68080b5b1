package app.data.provider;

/** A log line: the prefix, then the exception's message. */
public class ExceptionMessageFormatter {
    public static String format(Throwable e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }
}
