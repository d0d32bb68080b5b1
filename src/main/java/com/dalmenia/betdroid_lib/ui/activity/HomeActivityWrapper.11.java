package com.dalmenia.betdroid_lib.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.data.DynaconDataManager;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.eventbus.DismissSplashEventListener;
import com.dalmenia.betdroid_lib.eventbus.NevadaEventListener;
import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResponse;
import com.dalmenia.betdroid_lib.nativeNetwork.location.PositionOnFileRequiredResult;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.EpcotAlertDialog;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.Logger;
import com.dalmenia.betdroid_lib.util.NetworkManager;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.norvomex.bwinwebviewengine.WebContainer;
import com.norvomex.bwinwebviewengine.WebMessageObserver;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HomeActivityWrapper extends HomeActivity
    implements
        NetworkManager.ConnectionListener,
        NevadaEventListener,
        UpdateDataListener<SiteCoreData>,
        DismissSplashEventListener
        , DynaconDataManager.DynaconDataObserver
{
    public IdleTimeoutTask idleTimeoutTask;
    public WebContainer webContainer;

    public class LocationTimeoutRecever extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, Intent intent)
        {
            // Dialogs and the web callback have to run on the main thread.
            Handler h = new Handler(Looper.getMainLooper());
            h.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // The web side is told about the timeout before the user sees the alert.
                    HomeActivityWrapper.getNevadaCcbHandler(HomeActivityWrapper.this).sendSellBetEvent(new PositionOnFileRequiredResponse(false, PositionOnFileRequiredResult.TimedOut));
                    StringResourcesService stringResourcesService = StringResourcesService.getInstance();
                    EpcotAlertDialog.Builder d = new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                            .title(stringResourcesService.getString("GeoLocation.LocationTimeOut"))
                            .message(stringResourcesService.getString("GeoLocation.LocationTimeoutDescription"))
                            .positiveButton(LocaleHelper.getString(HomeActivityWrapper.this, R.string.ok));
                    d.build().show();
                }
            });
        }
    }

    /**
     * Repeatedly posts itself every configured interval while the user is logged in and has not
     * been idle-warned. Each run shows the elapsed session time.
     */
    public class SessionTimeMonitorTask implements Runnable
    {
        private final HomeActivity homeActivity;
        private AlertDialog sessionMonitorDialog;
        private long sessionTime;
        /**
         * Bound to the looper of the thread that constructs the task.
         */
        private final Handler handlerForAppSession = new Handler();
        private int SESSION_TIME_IN_MILLISEC = 0;
        private boolean killMe = false;

        public SessionTimeMonitorTask(HomeActivity homeActivity)
        {
            this.homeActivity = homeActivity;

            sessionMonitorDialog = new AlertDialog.Builder(homeActivity, R.style.Theme_AppCompat_Light_Dialog)
                    .setPositiveButton(LocaleHelper.getString(homeActivity, R.string.env_btn_ok), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            KibanaEventTracker.getInstance().logSessionTimeout();
                            dialog.dismiss();
                        }
                    }).create();

        }

        @Override
        public void run()
        {
            // Set by cancelSessionMonitorTask. A run that is already queued returns here without
            // rescheduling, which ends the chain.
            if(killMe) return;
            // When this check fails, nothing is rescheduled, so the chain stops until
            // scheduleSessionTimeoutTask runs again.
            if(idleTimeoutTask != null && !IdleTimeoutTask.isWarned(idleTimeoutTask) && IdleTimeoutTask.getIsLoggedIn(idleTimeoutTask))
            {

                // Hours are whole hours and minutes are the remainder. For example, 5,400,000 ms
                // gives "1 h 30 m". The pattern pairs a 24-hour HH with an AM/PM marker.
                String alertdsg = LocaleHelper.getString(homeActivity, R.string.session_time_info_text, new String[] {
                        TimeUnit.MILLISECONDS.toHours(SESSION_TIME_IN_MILLISEC) + " h " + TimeUnit.MILLISECONDS.toMinutes(SESSION_TIME_IN_MILLISEC) % 60 + " m",
                        new SimpleDateFormat("HH:mm a").format(Calendar.getInstance().getTime())});
                sessionMonitorDialog.setMessage(alertdsg);
                // With Epcot enabled, a new dialog replaces the field on every run, so the message
                // set above only reaches the plain dialog.
                if(HomeActivityWrapper.checkEpcotEnabled(HomeActivityWrapper.this))
                {
                    sessionMonitorDialog = new EpcotAlertDialog.Builder(HomeActivityWrapper.this)
                            .message(alertdsg)
                            .positiveButton(LocaleHelper.getString(homeActivity, R.string.env_btn_ok))
                            .setListener(() -> {
                                KibanaEventTracker.getInstance().logSessionTimeout();
                                sessionMonitorDialog.dismiss();
                            })
                            .build()
                            .create();
                }

                // Keeps a dialog that is still open from the last interval from being shown a
                // second time.
                if(!sessionMonitorDialog.isShowing())
                {
                    ActivityHelper.showWithCheck(sessionMonitorDialog);
                    ActivityHelper.setDiaButtonColor(HomeActivityWrapper.this, sessionMonitorDialog, R.color.nj_dilaog_positive_color);
                }
                rescheduleSessionTimeout();
            }
        }

        public static void updateSessionTimeout(SessionTimeMonitorTask sessionTimeMonitorTask)
        {
            sessionTimeMonitorTask.setUpdatedDynaconData();
        }

        private void setUpdatedDynaconData()
        {
            sessionTime = TimeUnit.SECONDS.toMillis(AppConfig.instance().getFeaturesConfig().getSessionTimeout());
        }

        private void rescheduleSessionTimeout()
        {
            // A zero or negative configured timeout disables monitoring, and nothing is posted.
            if(sessionTime <= 0) return;
            // Clears the kill flag before posting so that the queued run is not skipped at its
            // first check.
            HomeActivityWrapper.getSessionTimeMonitorTask(HomeActivityWrapper.this).startSessionTimeoutTask();
            // Accumulates the total shown in the dialog. With a 900 s timeout, sessionTime is
            // 900,000 ms, so the first run shows "0 h 15 m" and the second shows "0 h 30 m".
            SESSION_TIME_IN_MILLISEC = (int) (SESSION_TIME_IN_MILLISEC + sessionTime);
            handlerForAppSession.postDelayed(this, sessionTime);
        }

        public void scheduleSessionTimeoutTask()
        {
            setUpdatedDynaconData();
            // Restarts the displayed total from zero and reloads the timeout before the first
            // post.
            SESSION_TIME_IN_MILLISEC = 0;
            rescheduleSessionTimeout();
        }

        public void startSessionTimeoutTask()
        {
            killMe = false;
        }

        public void killSessionTimeoutTask()
        {
            killMe = true;
        }

        public void cancelSessionMonitorTask()
        {
            HomeActivityWrapper.getSessionTimeMonitorTask(HomeActivityWrapper.this).killSessionTimeoutTask();
            handlerForAppSession.removeCallbacks(this);
            // Removes everything posted to this handler, not just this runnable.
            handlerForAppSession.removeCallbacksAndMessages(null);
        }

        public void dismissDialog()
        {
            if (sessionMonitorDialog.isShowing()) {
                ActivityHelper.dismissWithCheck(sessionMonitorDialog);
            }
        }
    }

    public interface IGetLocalIpaddress
    {
        void fetchLocalIp(String localIp);
    }

    /**
     * Waits for the web page's CCB_INITIALIZED event and then sends the location JSON once. It
     * unregisters itself afterwards, so later events are ignored.
     */
    public class OneTimeCCBInitlizeHandler implements WebMessageObserver
    {
        public OneTimeCCBInitlizeHandler(HomeActivityWrapper wrapper) {}

        @Override
        public WebMessageObserver.WebContainerCallback getWebContainerCallback() {return null;}
        @Override
        public void setWebContainerCallback(WebMessageObserver.WebContainerCallback webContainerCallback) {}
        @Override
        public boolean isValidCCB(String methodName) {return false;}

        @Override
        public void messageFromWeb(JSONObject json)
        {
            if(!isCCBinitlized(json)) return;

            Logger.i(Logger.Type.showm, HomeActivityWrapper.getLocationHelper(HomeActivityWrapper.this).getMainJson().toString());

            webContainer.sendToWeb(HomeActivityWrapper.getLocationHelper(HomeActivityWrapper.this).getMainJson().toString());
            webContainer.removeObserverByIdentity(this);
        }

        private boolean isCCBinitlized(JSONObject json)
        {
            try
            {
                // The match is case-insensitive. A message without eventName throws and is treated
                // as not initialised.
                return json.getString("eventName").equalsIgnoreCase("CCB_INITIALIZED");
            }
            catch (JSONException e)
            {
                e.printStackTrace();
                return false;
            }
            catch (Exception e)
            {
                // Any other failure, such as a null message, is also treated as not initialised.
                return false;
            }
        }
    }
}
