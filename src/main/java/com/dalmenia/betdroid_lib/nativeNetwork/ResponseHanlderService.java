package com.dalmenia.betdroid_lib.nativeNetwork;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ConfigSettings;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetDepositWithDrawInfo.TransactionType;
import com.dalmenia.common_lib.Logger2;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.Map;

import retrofit2.Response;

/**
 * Drives the Nevada (stadium) app from its home screen: loads the app settings and texts of the
 * mobile service, runs the location check of the stadium authentication and opens the payment
 * screens. The first {@link #getInstance} loads settings and texts.
 */
public class ResponseHanlderService {

    private static final String TAG = "ResponseHanlderService";

    /** Class of the Nevada payment screen (started by name). */
    public static final String PAYMENT_ACTIVITY = "com.dalmenia.betdroid_lib.nativeNetwork.ui.NevadaPaymentActivity";

    /** Extra of the payment screen intent: "Deposit" or "Withdrawal". */
    public static final String EXTRA_TRANSACTION_TYPE = "TransactionType";

    private static ResponseHanlderService sInstance;

    private WeakReference<Activity> activity;
    private NetWorkService netWorkService;

    /**
     * The handler, now bound to the given activity.
     */
    public static synchronized ResponseHanlderService getInstance(@NonNull Activity activity) {
        if (sInstance == null) {
            sInstance = new ResponseHanlderService(activity);
            sInstance.loadAppData();
        } else {
            sInstance.activity = new WeakReference<>(activity);
        }
        return sInstance;
    }

    private ResponseHanlderService(Activity activity) {
        this.activity = new WeakReference<>(activity);
        this.netWorkService = NetWorkService.getInstance(activity);
    }

    /**
     * Switches to a service of its own and reloads settings and texts.
     *
     * @param useSession whether its calls carry the logged-in player's session
     */
    public void initNetWorkService(boolean useSession) {
        Activity current = activity.get();
        netWorkService = current != null
                ? NetWorkService.getNewInstance(current, useSession)
                : netWorkService;
        loadAppData();
    }

    /**
     * Runs the location check of the stadium authentication with the device's last position;
     * listener gets the service's verdict.
     */
    public void initLocatorApi(NetWorkCallBacks listener) {
        Activity current = activity.get();
        JsonObject body = new JsonObject();
        if (current != null) {
            Location location = NevadaLocationService.getInstance(current).getLastLocation();
            if (location != null) {
                body.addProperty("Latitude", location.getLatitude());
                body.addProperty("Longitude", location.getLongitude());
                body.addProperty("Accuracy", location.getAccuracy());
            }
        }
        netWorkService.sendLocationEvent("Check", body, listener);
    }

    /**
     * Opens the payment screen for a deposit (the payment options read the direction from
     * SingleInitConfig.getDepositInfo()).
     */
    public void getDepositOptions() {
        openPayment("Deposit");
    }

    /**
     * Opens the payment screen for a withdrawal.
     */
    public void getWithdrawalOptions() {
        openPayment("Withdrawal");
    }

    private void openPayment(String transactionType) {
        Activity current = activity.get();
        if (current == null) {
            return;
        }
        SingleInitConfig.instance().setDepositInfo(new GetDepositWithDrawInfo(TransactionType.valueOf(transactionType)));
        Intent intent = new Intent();
        intent.setClassName(current, PAYMENT_ACTIVITY);
        intent.putExtra(EXTRA_TRANSACTION_TYPE, transactionType);
        current.startActivity(intent);
    }

    private void loadAppData() {
        netWorkService.getConfigSettings(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                if (response.isSuccessful() && response.body() instanceof ConfigSettings) {
                    SingleInitConfig.instance().setConfigSettings((ConfigSettings) response.body());
                } else {
                    Logger2.error(TAG, "App settings answered " + response.code());
                }
            }

            @Override
            public void onFailure(Object error) {
                Logger2.error(TAG, "App settings failed: " + error);
            }
        });
        netWorkService.getStringResources(new NetWorkCallBacks() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Response response) {
                if (response.isSuccessful() && response.body() instanceof Map) {
                    StringResourcesService.getInstance().putAll((Map<String, String>) response.body());
                } else {
                    Logger2.error(TAG, "App texts answered " + response.code());
                }
            }

            @Override
            public void onFailure(Object error) {
                Logger2.error(TAG, "App texts failed: " + error);
            }
        });
    }
}
