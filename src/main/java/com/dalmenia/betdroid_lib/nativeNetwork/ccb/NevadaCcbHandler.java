package com.dalmenia.betdroid_lib.nativeNetwork.ccb;

import android.location.Location;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.nativeNetwork.location.NevadaLocationService;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResult;
import com.dalmenia.betdroid_lib.nativeNetwork.response.PlayerLoginBaseResponse;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.wrapper_handler.CCBConstants;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Web messages of the Nevada (stadium) app: answers the web's request for a position on file and
 * sends the after-login, forgotten-PIN and registration events.
 */
public class NevadaCcbHandler extends AbstractWebMessageObserver {

    /** Event the web sends to ask for the player's position, and the name of the answer. */
    public static final String POSITION_ON_FILE_REQUIRED_EVENT = "POSITION_ON_FILE_REQUIRED";

    /** Event that asks the web to open the forgotten-PIN flow. */
    public static final String FORGOT_PIN_EVENT = "FORGOT_PIN";

    private final HomeActivityWrapper activity;

    public NevadaCcbHandler(HomeActivityWrapper activity) {
        this.activity = activity;
    }

    @Override
    public boolean isValidCCB(String ccb) {
        return false;
    }

    /**
     * Answers a position-on-file request with whether the device has a position.
     */
    @Override
    public void messageFromWeb(JSONObject message) {
        if (message == null || !POSITION_ON_FILE_REQUIRED_EVENT.equalsIgnoreCase(message.optString(CCBConstants.EVENT_NAME))) {
            return;
        }
        Location location = NevadaLocationService.getInstance(activity).getLastLocation();
        sendSellBetEvent(location != null
                ? new PositionOnFileRequiredResponse(true, PositionOnFileRequiredResult.Success)
                : new PositionOnFileRequiredResponse(false, PositionOnFileRequiredResult.Failed));
    }

    /**
     * Tells the web the player logged in natively.
     */
    public void sendAfterLoginEvent() {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(CCBConstants.IS_LOGGED_IN, true);
        PlayerLoginBaseResponse player = SingleInitConfig.instance().getPlayerLoginResponse();
        if (player != null && player.getUserName() != null) {
            parameters.put(CCBConstants.USER_NAME, player.getUserName());
        }
        send(CCBConstants.POST_LOGIN_EVENT, parameters);
    }

    /**
     * Asks the web to open the forgotten-PIN flow.
     */
    public void sendForgotPinEvent() {
        send(FORGOT_PIN_EVENT, null);
    }

    /**
     * Asks the web to open the registration.
     */
    public void sendRegisterEvent() {
        send(CCBConstants.REGISTER_EVENT, null);
    }

    /**
     * Sends the answer to a position-on-file request (the bet waits for it).
     */
    public void sendSellBetEvent(@NonNull PositionOnFileRequiredResponse response) {
        Map<String, Object> parameters = new HashMap<>();
        parameters.put(CCBConstants.IS_SUCCESSFUL, response.isSuccessful());
        parameters.put("result", String.valueOf(response.getResult()));
        send(POSITION_ON_FILE_REQUIRED_EVENT, parameters);
    }

    private void send(String eventName, Map<String, Object> parameters) {
        WebContainerCallback callback = getWebContainerCallback();
        if (callback != null) {
            callback.sendToWeb(CCBConstants.getFormattedCCBJson(eventName, parameters));
        }
    }
}
