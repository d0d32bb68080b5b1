/*
 * Manages the FCM registration token, keeping it in a static field and in the private
 * "app_gcm_prefs" preferences. registerOnGCM sends a sticky REGISTRATION_STARTED event, asks
 * Firebase for the token, and hands it to registerToken. That sends the token to the POS backend
 * in the background only when the user is logged in, then stores it and sends
 * REGISTRATION_FINISHED. getRegistrationId prefers the static copy and falls back to the
 * preferences.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.eventbus.GcmEvent;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.login.Session;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.common_lib.AsyncTaskCoroutine;
import com.dalmenia.common_lib.Logger2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class AppGcmHelper {
    public static final String REG_ID = "regId";
    private static final int BROADCAST_NOTIFICATION_DELAY_MS = 500;
    /**
     * Lost when the process ends; setRegistrationId writes it together with the preferences copy.
     */
    private static String gcmRegistrationID;

    /**
     * Clears only the preferences copy; a non-empty static value is still returned by
     * getRegistrationId afterwards.
     */
    public static void clearRegistrationId(Context context) {
        getGCMPreferences(context).edit().remove(REG_ID).apply();
    }

    private static SharedPreferences getGCMPreferences(Context context) {
        return context.getSharedPreferences("app_gcm_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A non-empty static copy wins; otherwise the stored value is read, defaulting to "".
     */
    public static String getRegistrationId(Context context) {
        if (gcmRegistrationID != null && !TextUtils.isEmpty(gcmRegistrationID)) {
            Logger2.info("fcm@@", "gcmRegistrationID!=null-" + gcmRegistrationID);
            return gcmRegistrationID;
        } else {
            SharedPreferences pref = getGCMPreferences(context);
            Logger2.info("fcm@@", "shared-pref-" + pref.getString(REG_ID, ""));
            return pref.getString(REG_ID, "");
        }
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context);
        return (resultCode == ConnectionResult.SUCCESS);
    }

    /**
     * True only for a non-null, non-empty id, from either source.
     */
    public static boolean isRegistered(Context ctx) {
        String registrationId = getRegistrationId(ctx);
        return registrationId != null && !registrationId.isEmpty();
    }

    public static void registerToken(Context context, String token) {
        registerForFCM(context, token);
    }

    /**
     * The token is stored and REGISTRATION_FINISHED is sent even when the user is not logged in
     * and the backend was not called; the event's success flag is just token != null.
     */
    private static void registerForFCM(@NonNull final Context context, final String token) {
        new AsyncTaskCoroutine<String, String>() {

            @Override
            public String doInBackground(String... tokenArray) {
                if (Authorize.instance().isLoggedIn()) {
                    PosManager.instance().registerForPushNotifications(Session.instance().getPosSession(), tokenArray[0]);
                }
                return tokenArray[0];
            }

            @Override
            public void onPostExecute(String token) {
                setRegistrationId(context, token);
                BetdroidApplication.instance().getEventBus().sendEventSticky(new GcmEvent(GcmEvent.EventType.REGISTRATION_FINISHED, token != null, token));
            }
        }.execute(token);
    }

  public static void registerOnGCM(final Context context) {
    Logger2.error("FCM-regiId","intial");
    //start event
     if(BetdroidApplication.instance().getEventBus()!=null)
      BetdroidApplication.instance().getEventBus().sendEventSticky(new GcmEvent(GcmEvent.EventType.REGISTRATION_STARTED, true));
    // A failed task returns early, so no REGISTRATION_FINISHED event follows the STARTED one.
    if(FirebaseMessaging.getInstance().getToken()!=null)
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
        @Override public void onComplete(@NonNull Task<String> task) {
          if (!task.isSuccessful()) {
            return;
          }

          // Get new FCM registration token
          String token = task.getResult();

          Logger2.error("FCM-regiId",token);

          AppGcmHelper.registerToken(context, token);

        }
      });
    }

    public static void setRegistrationId(Context context, String registrationId) {
        gcmRegistrationID = registrationId;
        getGCMPreferences(context).edit().putString(REG_ID, registrationId).apply();
    }

    /**
     * Writes the cached token back to the preferences via the application context; does nothing
     * when the static copy is null or empty.
     */
    public static void updateKeys(){
        Logger2.debug("state ", "in update key "+gcmRegistrationID + " "+
                BetdroidApplication.instance().isValidSate());
        if(gcmRegistrationID!=null && !TextUtils.isEmpty(gcmRegistrationID))
            setRegistrationId(BetdroidApplication.instance(),gcmRegistrationID);

    }
}
