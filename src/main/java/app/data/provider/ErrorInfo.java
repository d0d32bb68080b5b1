package app.data.provider;

/** What a progress message or a remote media update carries about an error. */
public class ErrorInfo {
}
