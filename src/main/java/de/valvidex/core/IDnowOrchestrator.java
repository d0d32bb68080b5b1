package de.valvidex.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.capture.CameraConfig;
import de.valvidex.core.data.ClientState;
import de.valvidex.core.data.DataCenter;
import de.valvidex.core.data.SessionData;
import de.valvidex.core.data.rest.IDnowCancelRequest;
import de.valvidex.core.data.rest.IDnowClientInfo;
import de.valvidex.core.data.rest.IDnowResourcesRequest;
import de.valvidex.core.dto.IDnowResponseWrapper;
import de.valvidex.core.network.ApiServiceFactory;
import de.valvidex.core.network.CallExecutor;
import de.valvidex.core.network.WebSocketManager;
import de.valvidex.core.processing.IDnowTrackerInterface;
import de.valvidex.core.services.IDnowServiceController;
import de.valvidex.core.store.FontStore;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.consent.IDnowPrivacyActivity;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.qes.IDnowQesNameConfirmingActivity;
import de.valvidex.core.util.CollectionUtils;
import de.valvidex.core.util.IDnowBrowser;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.insights.Insights;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.concurrent.atomic.AtomicBoolean;

public class IDnowOrchestrator {

    public static volatile IDnowOrchestrator instance;

    public static IDnowConfig config, serverConfig;
    public static Context appContext;

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final ClientState clientState = new ClientState();
    public final CrashToastHandler crashHandler = new CrashToastHandler();

    public WebSocketManager pendingRequest;
    public CameraConfig captureController;
    public IDnowTrackerInterface tracker;
    public IDnowServiceController serviceController;
    public IDnowSDK.IDnowResultListener resultListener;
    public Activity activity;

    public boolean autoIdent;
    public String sessionKey, clientShortname;
    public IDnowActivity mainActivity;
    public IDnowClientInfo clientInfo;
    public int languageMode, downloadCount = 0;
    public final DataCenter dataStore = new DataCenter();
    /** Hands the session's server responses to the session screen. */
    public final Consumer<IDnowResponseWrapper> controllerCallback = response -> {
        IDnowActivity activity = mainActivity;
        if (activity != null) activity.dispatchDataResponse(response);
    };

    public IDnowOrchestrator() {
        if (!CollectionUtils.isNullOrEmpty(instance)) {
            throw new RuntimeException("Use the getInstance method to get the instance of Orchestrator");
        }
    }

    @Keep
    public static IDnowOrchestrator getInstance() {
        if (CollectionUtils.isNullOrEmpty(instance)) {
            synchronized (IDnowOrchestrator.class) {
                if (CollectionUtils.isNullOrEmpty(instance))
                    instance = new IDnowOrchestrator();
            }
        }
        return instance;
    }

    @Keep
    public void initialize(@NonNull Activity activity, @NonNull IDnowConfig idnowConfig) {
        if (idnowConfig == null || activity == null) {
            throw new RuntimeException("config/activity is NOT optional!!");
        }

        this.activity = activity;

        config = idnowConfig;
        appContext = activity.getApplicationContext();
        serverConfig = idnowConfig;

        if (!initialized.get()) {
            initialized.set(true);
            crashHandler.install(activity.getApplication());
            activity.getApplication().registerActivityLifecycleCallbacks(new ActivityWindowFlagCallbacks());
        }
    }

    public static Context getAppContext() {
        if (appContext == null && !CollectionUtils.isNullOrEmpty(instance)) {
            IDnowOrchestrator orchestrator = instance;
            IDnowResult result = new IDnowResult(IDnowResult.ResultType.ERROR, "E180");
            Logger2.log("IDnow SDK Error - " + result.getStatusCode());
            orchestrator.deliverResult(result, null);
        }
        return appContext;
    }

    public static void reportError(IDnowOrchestrator orchestrator, String status) {
        if (getAppContext() != null) {
            IDnowResult result = new IDnowResult(IDnowResult.ResultType.ERROR, status);
            Logger2.log("IDnow SDK Error - " + result.getStatusCode());
            orchestrator.deliverResult(result, null);
        }
    }

    public final void deliverResult(final IDnowResult result, final Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD") && activity != null) {
                Intent intent = new Intent();
                intent.putExtra("response_code", 7);
                activity.setResult(7, intent);
            }
            if (resultListener != null) {
                resultListener.onIdentResult(result);
            }
            finishSession(activity);
        });
    }

    public final void finishSession(Activity activity) {
        FontStore.clear();
        if (Logger2.insightsSessionStarted) {
            Logger2.insightsSessionStarted = false;
            Logger2.insightsSessionActive.set(false);
            try {
                Insights.sharedInstance().sessions().endSession();
                Insights.sharedInstance().sessions().updateSession();
            } catch (IllegalStateException ignored) {
            }
        }

        if (activity != null) activity.finish();

        if (mainActivity != null && activity != null && !activity.getClass().getSimpleName().equals(mainActivity.getClass().getSimpleName())) {
            mainActivity.finish();
            mainActivity = null;
        }
    }

    public final void releaseResources() {
        if (pendingRequest != null) {
            pendingRequest.disconnect();
            pendingRequest = null;
        }
        if (tracker != null) {
            tracker.stopTracking();
            tracker.releaseListener();
            tracker = null;
        }
        if (serviceController != null) {
            serviceController.stopAllServices();
            serviceController = null;
        }
    }

    public static void startFlow(IDnowOrchestrator orchestrator) {
        String flowType = SessionData.getInstance().signingFlow;

        Boolean idFilgoConfig = RemoteConfig.getInstance().qesFlowEnabled;

        if (idFilgoConfig == null || idFilgoConfig) {
            switch (flowType) {
                case "QES_ONLY":
                    Logger2.log("QES only flow started");
                    Intent qesOnlyIntent = new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class);
                    orchestrator.activity.startActivityForResult(qesOnlyIntent, 0);
                    break;
                case "CONTRACT":
                    Logger2.log("QES contract flow started");
                    Intent contractIntent = new Intent(orchestrator.activity, IDnowQesNameConfirmingActivity.class);
                    orchestrator.activity.startActivityForResult(contractIntent, 0);
                    break;
                default:
                    orchestrator.launchMainFlow();
                    break;
            }
        } else {
            orchestrator.launchMainFlow();
        }
    }

    public final void launchMainFlow() {
        final Boolean isShowPrivacy = RemoteConfig.getInstance().consentScreen;

        if (isShowPrivacy != null && isShowPrivacy) {
            Intent privacyIntent = new Intent(activity, IDnowPrivacyActivity.class);
            activity.startActivityForResult(privacyIntent, 0);
            return;
        }

        Intent mainIntent = new Intent(activity, IDnowActivity.class);
        activity.startActivityForResult(mainIntent, 0);
    }

    public final void handleAbort(final Activity activity, int requestCode, String tag, final IDnowResult result) {
        if (IDnowSDK.isUnifiedIdent() && result.getStatusCode().equals("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD")) {
            deliverResult(result, activity);
            return;
        }

        Boolean isShowAlert = RemoteConfig.getInstance().showAbortDialog;
        if (isShowAlert != null && isShowAlert) {
            final IDnowBaseActivity baseActivity = (IDnowBaseActivity) activity;
            final Fragment fragment = IDnowIdentAbortedFragment.findMe(baseActivity);
            if (fragment == null || !fragment.isVisible()) {
                IDnowIdentAbortedFragment.showMe(baseActivity, requestCode, tag, new IdentAbortHandler(this, activity, result));
            }
        } else {
            IDnowBrowser.openUrl(this.activity, RemoteConfig.resolveUrl(RemoteConfig.getInstance().redirectLink));
            deliverResult(result, activity);
        }
    }

    public final void cancelIdent(final String message) {
        String token = config.transactionToken;

        CallExecutor.execute(new ApiServiceFactory(1)
                .service.cancelIdent(new IDnowCancelRequest(message), token, clientShortname), new NoOpCallback());
    }

    public final void fetchResources(String langCode, String token) {
        if (CollectionUtils.isNullOrEmpty((Object) langCode)) {
            langCode = Locale.getDefault().getLanguage();
        }

        IDnowResourcesRequest resourcesRequest = new IDnowResourcesRequest(token, langCode);
        ResourcesLoadCallback resourcesCallback = new ResourcesLoadCallback(this, token);

        CallExecutor.execute(new ApiServiceFactory(3).service.getResources(resourcesRequest), resourcesCallback);
    }

    public static void selectLanguage(final IDnowOrchestrator orchestrator, final int modeSelect, final String token) {
        orchestrator.languageMode = modeSelect;

        switch (modeSelect) {
            case 0:
                orchestrator.fetchResources(config.language, token);
                break;
            case 1:
                String langCode = Locale.getDefault().getLanguage();
                orchestrator.fetchResources(Locale.getDefault().getLanguage(), token);
                break;
            case 2:
                orchestrator.fetchResources("en", token);
                break;
            default:
                orchestrator.fetchResources("en", token);
                break;
        }
    }

    public final void fetchQesData() {
        if (!TextUtils.isEmpty(SessionData.getInstance().signingFlow)) {
            OriginalDataCallback dataCallback = new OriginalDataCallback(this);
            CallExecutor.execute(new ApiServiceFactory(3).service.getQesOriginalData(sessionKey), dataCallback);
        } else {
            launchMainFlow();
        }
    }
}
