package de.valvidex.core;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import de.valvidex.core.network.ApiServiceFactory;
import de.valvidex.core.network.CallExecutor;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowCommonUtils;

public class IDnowSDK {

    public static volatile IDnowSDK instance;
    public static String bindingKey = "";

    public static String unifiedToken = "";

    private IDnowSDK() {
        if (!CollectionUtils.isNullOrEmpty(instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of SDK");
        }

        try {
            System.loadLibrary("idnow_tracking");
        } catch (UnsatisfiedLinkError ignored) {
        }
    }

    @Keep
    public static IDnowSDK getInstance() {
        if (CollectionUtils.isNullOrEmpty(instance)) {
            synchronized (IDnowSDK.class) {
                if (CollectionUtils.isNullOrEmpty(instance))
                    instance = new IDnowSDK();
            }
        }
        return instance;
    }

    /**
     * Initialize the ident SDK.
     *
     * @param activity    Host activity
     * @param idnowConfig {@link IDnowConfig} the ident SDK configuration
     */
    @Keep
    public void initialize(@NonNull Activity activity, @NonNull IDnowConfig idnowConfig) {
        IDnowOrchestrator.getInstance().initialize(activity, idnowConfig);
    }

    /**
     * Starts the ident process with a token-only object.
     *
     * @param transactionToken transactionToken used for the flow.
     * @param identResult      Identification status listener
     */
    @Keep
    public void startIdent(@NonNull String transactionToken, @NonNull IDnowSDK.IDnowResultListener identResult) {
        startIdent(transactionToken, false, identResult);
    }

    /**
     * Starts the ident process with a token-only object.
     *
     * @param transactionNumber transactionNumber used for the flow.
     * @param isRouted          session routing flag
     * @param identResult       Identification status listener
     */
    @Keep
    private void startIdent(@NonNull String transactionNumber, @NonNull Boolean isRouted, @NonNull IDnowSDK.IDnowResultListener identResult) {
        IDnowOrchestrator orchestrator = IDnowOrchestrator.getInstance();
        orchestrator.resultListener = identResult;

        if (IDnowCommonUtils.transactionNumberInvalid(transactionNumber)) {
            IDnowOrchestrator.reportError(orchestrator, "E100");
        } else {
            IDnowConfig config = IDnowOrchestrator.config;
            config.transactionToken = transactionNumber;
            config.routedSession = isRouted;

            ClientInfoCallback clientInfoCallback = new ClientInfoCallback(orchestrator);

            CallExecutor.execute(new ApiServiceFactory(1).service.getInfo(transactionNumber), clientInfoCallback);
        }
    }

    /**
     * Set the custom binding key that is sent with the start request
     *
     * @param bindingKey binding key
     */
    @Keep
    public static void setBindingKey(@NonNull String bindingKey) {
        IDnowSDK.bindingKey = bindingKey;
    }

    /**
     * Get the binding key
     *
     * @return binding key
     */
    @Keep
    public static String getBindingKey() {
        return bindingKey;
    }

    /**
     * Set the unified token
     *
     * @param token unified token
     */
    @Keep
    public static void setUnifiedToken(@NonNull String token) {
        IDnowSDK.unifiedToken = token;
    }

    /**
     * Get the Unified Token Ident
     *
     * @return Unified Token Ident
     */
    @Keep
    public static String getUnifiedToken() {
        return unifiedToken;
    }

    /**
     * If it uses the Unified Token the User Cancellation of Initial Ident Flow should be
     * considered as the Redirect to Alternative Ident Method
     *
     * @return <code> true </code> if a unified token is set,
     * <code> false </code> otherwise
     */
    @Keep
    public static boolean isUnifiedIdent() {
        return !TextUtils.isEmpty(unifiedToken);
    }

    /**
     * Identification status listener
     */
    @Keep
    public interface IDnowResultListener {
        void onIdentResult(IDnowResult identResult);
    }
}
