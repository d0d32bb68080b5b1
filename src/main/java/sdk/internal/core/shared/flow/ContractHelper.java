package sdk.internal.core.shared.flow;

public interface ContractHelper {
    void onContractDownloaded(okhttp3.ResponseBody body) throws java.io.IOException;
    void resetChecklist();
    void addChecklistText(android.text.SpannableString text);
    android.text.style.ClickableSpan createSpan(String fileUrl);
    void onChecklistReady();
    void buildChecklist();
    /** Downloads the contract of the signing session and hands it to onContractDownloaded (null when the server answers with an error status). */
    default void loadContract() {
        new Thread(() -> {
            okhttp3.Request request = new okhttp3.Request.Builder().url(de.valvidex.sdk.SdkSettings.contractUrl).build();
            try (okhttp3.Response response = app.data.provider.HttpClientProvider.client().newCall(request).execute()) {
                onContractDownloaded(response.isSuccessful() ? response.body() : null);
            } catch (java.io.IOException e) {
                app.data.provider.EventLogBroadcaster.sendLogEvent(de.valvidex.sdk.IDnowSDK.getInstance().getAppContext(), "error : " + e.getMessage(), app.data.provider.LogLevel.ERROR.value);
            }
        }).start();
    }
}
