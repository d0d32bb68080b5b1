/*
 * Answers the web page's isNotificationEnabled request. If notifications are on, it replies Yes
 * along with the request id; otherwise it shows a native dialog that leads to the notification
 * settings. messageFromWeb filters by event name and the push-notification feature flag before
 * doing anything else. Dialog texts start from bundled string resources and can be overridden
 * field by field by remote pop-up parameters, with the brand name filled in for %@. When tracker
 * keys are configured, the dialog load and both clicks are reported through FirebaseEventHelper,
 * and the two clicks are also logged through KibanaEventTracker.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.app.AlertDialog
import android.text.TextUtils

import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.gcm.FirebaseEventHelper
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.dalmenia.betdroid_lib.ui.dialog.CustomAlertDialog
import com.dalmenia.betdroid_lib.util.DialogButtonClickListener
import com.dalmenia.betdroid_lib.util.Utility
import com.dalmenia.kibana.model.KibanaEventTracker
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver
import com.norvomex.bwinwebviewengine.WebContainer

import org.json.JSONException
import org.json.JSONObject

class DeviceNotificationsHandler(context: HomeActivityWrapper, mWebContainer: WebContainer) : AbstractWebMessageObserver() {
    private val TAG = "DeviceNotificationsHandler"
    private val mActivity: HomeActivityWrapper = context
    private val webContainer: WebContainer = mWebContainer
    /**
     * Keys into the remote pop-up parameters; each one overrides one dialog text.
     */
    val MATCH_ALERT_SETTINGS = "match_alert_settings"
    val MATCH_ALERT_CLOSE = "match_alert_close"
    val MATCH_ALERTS = "match_alert_title"
    val MATCH_ALERT_DESC = "match_alert_description"
    /**
     * Assigned before show() and read by the negative-button listener to dismiss, so it is
     * initialized by the time a click arrives.
     */
    private lateinit var customAlertDialog: AlertDialog
    /**
     * Kept across messages: a message without a non-empty id reuses the last id seen. Before any
     * id has arrived, the reply carries the text null.
     */
    private var id: String? = null

    /**
     * Matches eventName case-insensitively. A missing key or any other error is caught and reads
     * as not a notification event.
     */
    private fun isNotificationEvent(obj: JSONObject): Boolean {
        return try {
            val eventName: String = obj.get("eventName").toString()
            eventName.equals("isNotificationEnabled", ignoreCase = true)
         } catch (e: JSONException) {
            e.printStackTrace()
            false
        }catch (e: Exception) {
            false
        }

    }
   /**
    * Returns false for every CCB value.
    */
   override fun isValidCCB(CCB: String?): Boolean {
        return false
    }
    /**
     * Other events, or a disabled isEnablePushNotificationCCB flag, produce no reply at all.
     */
    override fun messageFromWeb(json: JSONObject) {
        if (!isNotificationEvent(json)) return
        if(AppConfig.instance().featuresConfig!= null && AppConfig.instance().featuresConfig.isEnablePushNotificationCCB) {
            try {
                // Exact, case-sensitive match on "Yes"; any other value from
                // Utility.checkNotificationStatus leads to the dialog.
                if (Utility.checkNotificationStatus().equals("Yes")) {
                    if (json.has("id") && !TextUtils.isEmpty(json.getString("id"))) {
                        id = json.getString("id")
                    }
                    // Only this branch replies to the web; the dialog branch sends nothing back.
                    webContainer.sendToWeb("{\"eventName\":\"isNotificationEnabled\", \"parameters\":{\"notificationEnabled\":\"Yes\",\"id\":\"$id\"}}")
                } else {
                    val playMarketConfig = AppConfig.instance().playMarketConfig
                    var dialogTitle: String
                    var dialogDescription: String
                    var positiveButtonText: String
                    var negativeButtonText: String

                    dialogTitle = mActivity.resources.getString(R.string.match_alert_title)
                    // String.replace swaps every %@, so a text with two placeholders gets the
                    // brand name twice.
                    dialogDescription =
                        mActivity.resources.getString(R.string.match_alert_description)
                            .replace("%@",playMarketConfig.brandName)
                    positiveButtonText = mActivity.resources.getString(R.string.match_alert_settings)
                    negativeButtonText = mActivity.resources.getString(R.string.match_alert_cancel)


                    // Texts configured in Sitecore override the bundled ones when not empty
                    if (BetdroidApplication.instance().siteCoreData != null) {
                        val siteCoreData = BetdroidApplication.instance().siteCoreData
                        val osPrimersPopUpContent = siteCoreData!!.osPrimersPopUpContent

                        if (osPrimersPopUpContent != null) {
                            val globalParameters = osPrimersPopUpContent.parameters
                            // An override applies only when the key exists and its value is
                            // non-empty; otherwise the resource text stays.
                            if(globalParameters.containsKey(MATCH_ALERTS) && globalParameters[MATCH_ALERTS]!!.isNotEmpty()){
                                dialogTitle = globalParameters[MATCH_ALERTS]!!
                            }
                            if(globalParameters.containsKey(MATCH_ALERT_DESC) && globalParameters[MATCH_ALERT_DESC]!!.isNotEmpty()){
                                // A remote description gets the same brand substitution as the
                                // bundled one.
                                dialogDescription = globalParameters[MATCH_ALERT_DESC]!!.replace("%@",playMarketConfig.brandName)
                            }
                            if(globalParameters.containsKey(MATCH_ALERT_SETTINGS) && globalParameters[MATCH_ALERT_SETTINGS]!!.isNotEmpty()){
                                positiveButtonText = globalParameters[MATCH_ALERT_SETTINGS]!!
                            }
                            if(globalParameters.containsKey(MATCH_ALERT_CLOSE) && globalParameters[MATCH_ALERT_CLOSE]!!.isNotEmpty()){
                                negativeButtonText = globalParameters[MATCH_ALERT_CLOSE]!!
                            }
                        }
                    }

                    customAlertDialog = CustomAlertDialog.Builder(mActivity)
                        .title(dialogTitle)
                        .message(dialogDescription)
                        .positiveButton(positiveButtonText)
                        .negativeButton(negativeButtonText)
                        .setListener(object : DialogButtonClickListener {
                            // Opens the system notification settings, logs the settings event and,
                            // when ftKeys exist, reports a click labelled settings.
                            override fun onPositiveButtonClick() {
                                Utility.openNotificationSettings(mActivity)
                                KibanaEventTracker.getInstance().logNFAlertsDialogGotoSettingsEvent()
                                if (AppConfig.instance().trackerConfig != null) {
                                    val ftKeys = AppConfig.instance().trackerConfig.ftKeys
                                    if(ftKeys != null){
                                        FirebaseEventHelper.sendPromptNotificationEvents(ftKeys.notification_popup_click,"click","settings")
                                    }
                                }
                            }

                            // Reports the close, then dismisses the dialog held in
                            // customAlertDialog.
                            override fun onNegativeButtonClick() {
                                if (AppConfig.instance().trackerConfig != null) {
                                    val ftKeys = AppConfig.instance().trackerConfig.ftKeys
                                    if(ftKeys != null){
                                        FirebaseEventHelper.sendPromptNotificationEvents(ftKeys.notification_popup_close,"close","cancel")
                                    }
                                }
                                KibanaEventTracker.getInstance().logNFAlertsDialogCloseEvent()
                                customAlertDialog.dismiss()
                            }
                        })
                        .build().create()
                    customAlertDialog.show()

                    // Sent after show(), once per dialog display; without tracker config or ftKeys
                    // nothing is reported.
                    if (AppConfig.instance().trackerConfig != null) {
                        val ftKeys = AppConfig.instance().trackerConfig.ftKeys
                        if(ftKeys != null){
                            FirebaseEventHelper.sendPromptNotificationEvents(ftKeys.notification_popup_load,"load","pop up load")
                        }
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }
}
