/*
 * Handles web events that decide whether to prompt for push notifications, shows the opt-in dialog
 * on a repeating schedule, and reacts to its buttons. getInstance returns one shared instance and
 * rebinds the current activity and web container on each call. Timing lives in OsPrimerDialogPrefs
 * as a last-shown date plus a flag that selects the first or second waiting period from
 * OSPrimersConfig. Showing the dialog reads these values into fields, and savePreferanceforDialog
 * writes them back and alternates the flag; once notifications report enabled, the stored date is
 * cleared.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OSPrimersConfig;
import com.dalmenia.betdroid_lib.prefs.helper.OsPrimerDialogPrefs;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.betdroid_lib.ui.dialog.OSPrimerConfirmPopUp;
import com.dalmenia.betdroid_lib.ui.dialog.OSPrimerOptInforPushDialog;
import com.dalmenia.betdroid_lib.util.TimeHelper;
import com.dalmenia.betdroid_lib.util.Utility;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class OSPrimerHandler extends AbstractWebMessageObserver {


    private static final String TAG = "OSPrimerHandler";

    private final Context mContext;

    private WebContainer mWebContainer;
    private HomeActivityWrapper mActivity;
    private long daysDifferance;
    private boolean threeWeekDurationFlag;
    private String currentDate;
    private OSPrimerConfirmPopUp dialogFragment;
    private String prefPopUpLastShownDate = null;
    private OsPrimerDialogPrefs osPrimerDialogPrefs;

    private OSPrimerHandler() {
        mContext = BetdroidApplication.instance();
    }
    private static OSPrimerHandler instance;

    /**
     * Reusing the existing instance keeps the dialog state fields alive across activities; only
     * the activity and container references are swapped.
     */
    public static OSPrimerHandler getInstance(HomeActivityWrapper activity, WebContainer webContainer) {

        if (instance == null) {
            instance = new OSPrimerHandler(activity, webContainer);
        } else {
            instance.mActivity = activity;
            instance.mWebContainer = webContainer;
        }
        return instance;
    }

    private OSPrimerHandler(HomeActivityWrapper activity, WebContainer webContainer) {
        mContext = BetdroidApplication.instance();
        this.mActivity = activity;
        this.mWebContainer = webContainer;
        osPrimerDialogPrefs = new OsPrimerDialogPrefs(mContext);
    }

    private static final String OS_PRIMIER_EVENT = "enableOSPrimer";
    private static final String OS_PRIMIER_EVENT_SENSITIVEPAGE = "SensitivePage";
    private static final String OS_PRIMIER_OPENED = "OSPrimerSelected";
    public String displayOSPrimerYes = "Yes";
    public String displayOSPrimerNo = "No";
    private final String PARAM_ID = "id";
    public OSPrimerOptInforPushDialog osPrimerOptInforPushDialog;

    /**
     * Sets only the context and activity, so the web container and osPrimerDialogPrefs stay null;
     * setWebContainer can supply the container later.
     */
    public OSPrimerHandler(HomeActivityWrapper activity) {
        mContext = BetdroidApplication.instance();
        this.mActivity = activity;
    }


    private boolean OSPrimerEvent(JSONObject json) {
        try {
            // SensitivePage, enableOSPrimer and CCB_INITIALIZED all count, ignoring case; a
            // missing eventName makes getString throw and yields false.
            boolean isSensitivePage=json.getString("eventName").equalsIgnoreCase(OS_PRIMIER_EVENT_SENSITIVEPAGE);
            boolean isPromoHome=json.getString("eventName").equalsIgnoreCase(OS_PRIMIER_EVENT) ;
            boolean isCCBInitialized=json.getString("eventName").equalsIgnoreCase("CCB_INITIALIZED") ;

            return isPromoHome || isSensitivePage || isCCBInitialized;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean OSPrimerSelected(JSONObject json) {
        try {
            return json.getString("eventName").equalsIgnoreCase(OS_PRIMIER_OPENED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {

        OSPrimersConfig osPrimersConfig = AppConfig.instance().getFeaturesConfig().getOsPrimersConfig();
        // Without an OS primer config nothing runs, not even the timer reset at the end.
        if(osPrimersConfig==null){
            return ;
        }
        if (OSPrimerEvent(json) ) {
            if(osPrimersConfig.isEnableAppOSPrimers()){

                try {

                    JSONObject params = json.getJSONObject("parameters");
                    if (params.has(PARAM_ID) && !TextUtils.isEmpty(params.getString(PARAM_ID))) {
                        String id = params.getString(PARAM_ID);
                        // displayPush is No when the notification status string equals the
                        // configured display-settings-page value, ignoring case, and Yes
                        // otherwise; for example, a status of yes with a config value of yes gives
                        // No.
                        String displayPush=Utility.checkNotificationStatus().equalsIgnoreCase(osPrimersConfig.getDisplaySettingsPage()) ? displayOSPrimerNo :  displayOSPrimerYes;
                        if (id.equalsIgnoreCase("inbox")) {


                            // The inbox page gets an enableOSPrimer reply whose displayOSPrimer
                            // carries the Yes or No decision.
                            mWebContainer.sendToWeb("{\"eventName\": \"enableOSPrimer\" , \"parameters\" : {\"displayOSPrimer\" : \"" + displayPush + "\"}}");

                        } else if (id.equalsIgnoreCase("promohome")) {
                            // On promohome the native dialog is considered only for a Yes
                            // decision, and it is passed the two configured waiting periods in
                            // days.
                            if(osPrimersConfig.isEnableAppOSPrimers() && displayPush.equalsIgnoreCase("yes")){
                                showOsPrimerOptInDialog(osPrimersConfig.getFirstAttemptDurationDays(),osPrimersConfig.getSecondAttemptDurationDays());
                            }

                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // This check runs for every message that got past the config check, independently of the
        // event check above.
        if (OSPrimerSelected(json)) {

            if (osPrimersConfig.getDisplaySettingsPage().equalsIgnoreCase("yes")) {
                Utility.openNotificationSettings(mContext);
            }
        }
        // Runs after every handled message, so turning notifications on clears the stored schedule
        // at the next event.
        initializedTimerOnNotificationEnabled(osPrimerDialogPrefs);
    }


    /**
     * A dialog that is already visible is left alone. Otherwise the schedule is reloaded from
     * prefs, and the dialog is shown when no date is stored, or when the days since that date
     * reach firstTime while the flag is set, or secondTime while it is clear. For example, with
     * the flag set, firstTime 21 and a date 22 days old, 22 >= 21, so the dialog is shown.
     */
    public void showOsPrimerOptInDialog(final int firstTime,final int secondTime) {

        osPrimerOptInforPushDialog = OSPrimerOptInforPushDialog.getInstance();

        Logger2.error("os@@", "showOsPrimerOptInDialog-iadded"+osPrimerOptInforPushDialog.isAdded()+ "showOsPrimerOptInDialog-isivibsle"+osPrimerOptInforPushDialog.isVisible());

        if (!osPrimerOptInforPushDialog.isVisible()){
            Logger2.error("os@@", "showOsPrimerOptInDialog-not***visible");
            preparePreferencesForDialog();

            // Show when never shown before or when the waiting period for the current attempt has passed
            if (prefPopUpLastShownDate == null || prefPopUpLastShownDate.isEmpty() || ((threeWeekDurationFlag && daysDifferance >= firstTime) || (!threeWeekDurationFlag && daysDifferance >= secondTime))) {

                // The show is posted to the current thread's looper, so it runs after the current
                // message finishes; the transaction first removes the same fragment instance
                // before showing it again under the osPrimerOptIn tag.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        osPrimerOptInforPushDialog.show(mActivity.getSupportFragmentManager().beginTransaction().remove(osPrimerOptInforPushDialog),
                                "osPrimerOptIn");
                    }
                });
            }


        } else {
            Logger2.error("os@@", "showOsPrimerOptInDialog-visible");
        }
    }

    /**
     * Fills currentDate, threeWeekDurationFlag, prefPopUpLastShownDate and daysDifferance for the
     * show decision and for a later savePreferanceforDialog. When no date is stored,
     * daysDifferance keeps its earlier value, and an exception leaves the remaining fields as they
     * were.
     */
    private void preparePreferencesForDialog() {

        try {
            //Current date
            currentDate = TimeHelper.getCurrentDateAndTimeInFormat("EEE MMM dd HH:mm:ss zzzz yyyy");
            //Check number of threeweek pop up shown
            threeWeekDurationFlag = osPrimerDialogPrefs.isThreeWeekDuration();
            //Check shown duration already got
            prefPopUpLastShownDate = osPrimerDialogPrefs.getDialogLastShownDate();
            if (prefPopUpLastShownDate != null) {
                daysDifferance = TimeHelper.getDifferenceInDays("EEE MMM dd HH:mm:ss zzzz yyyy", prefPopUpLastShownDate);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializedTimerOnNotificationEnabled(OsPrimerDialogPrefs osPrimerDialogPrefs) {
        // Reset the stored dialog timer once notifications are enabled
        if (osPrimerDialogPrefs != null && Utility.checkNotificationStatus().equalsIgnoreCase("yes")) {

            if (osPrimerDialogPrefs.getDialogLastShownDate() != null) {
                // Saving a null date with the flag false makes the next check treat the dialog as
                // never shown.
                osPrimerDialogPrefs.saveDialogShownDate(null, false);
            }
        }
    }


    public void doCloseClick() {

        osPrimerOptInforPushDialogClick();

    }

    /**
     * dialogFragment is assigned only in savePreferanceforDialog, which must have run before
     * either confirm pop-up handler.
     */
    public void doNegativeClick() {
        Logger2.debug(TAG, "Negative click!");
        dialogFragment.dismiss();
    }

    public void doPositiveClick() {
        Logger2.debug(TAG, "Positive click!");
        Utility.openNotificationSettings(mContext);
        dialogFragment.dismiss();

    }

    public void doPositiveClickBottomDialog() {

        Utility.openNotificationSettings(mContext);
        osPrimerOptInforPushDialogClick();

    }

    // Dismisses the opt-in dialog
    private void osPrimerOptInforPushDialogClick() {
        // Falls back to the dialog's getInstance when this handler has not shown the dialog yet.
        if(osPrimerOptInforPushDialog == null) {
            osPrimerOptInforPushDialog = OSPrimerOptInforPushDialog.getInstance();
        }
        osPrimerOptInforPushDialog.dismiss();
    }

    /**
     * Relies on preparePreferencesForDialog having set currentDate and the flag. A first save
     * stores the flag as true, and later saves invert it, so the waiting period alternates: true
     * leads to firstTime next, the following save stores false and leads to secondTime, and then
     * true again. The opt-in dialog is then dismissed and the confirm pop-up is shown in its
     * place.
     */
    public void savePreferanceforDialog() {

        if (prefPopUpLastShownDate == null || prefPopUpLastShownDate.isEmpty()) {
            //Save date in preference
            osPrimerDialogPrefs.saveDialogShownDate(currentDate, true);
        } else {
            osPrimerDialogPrefs.saveDialogShownDate(currentDate, !threeWeekDurationFlag);
        }

        Logger2.debug(TAG, String.valueOf(threeWeekDurationFlag));

        osPrimerOptInforPushDialogClick();

        dialogFragment = OSPrimerConfirmPopUp.newInstance(mActivity);
        dialogFragment.show(mActivity.getSupportFragmentManager(), "osPrimer");
    }

    public void setWebContainer(WebContainer mWebContainer) {
        this.mWebContainer = mWebContainer;
    }
}
