package app.data.provider;

/** Answer of the trusted original data start (instant sign): an error code such as an expired document. */
public class TrustedOriginalDataResult {
    public String errorCode;
}
