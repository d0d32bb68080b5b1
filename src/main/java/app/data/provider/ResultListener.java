package app.data.provider;

/**
 * Delivers a result with its reason, chosen language and error code, or a dismissal, or a
 * cancellation.
 */
public interface ResultListener {
    void onResult(ApiResult apiResult, String reason, String chosenLanguage, int errorCode);

    void onDismiss();

    void onCancel();
}
