package app.data.provider;

/** The screen that the e-signing and waiting dialogs end or carry on. */
public interface FlowCallback {
    void cancelIdent();

    void continueIdent();

    void onErrorConfirmed();
}
