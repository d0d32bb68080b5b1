/*
 * Drives the rate-the-app flow. A positive answer leads either to the Google Play in-app review or
 * to a Play Store fallback, and written feedback is sent as an email. handleRTAPositiveButtonClick
 * chooses between posting showInAppRating and running rateTheAppFromPS. rateTheAppFromPS then
 * signals through showRTAFromPS and dialogDismiss, or through showFeedBack, depending on the
 * install source. inAppRating, getRatingFromPS and submitFeedback carry out those steps when
 * called. State that lasts between launches lives in Prefs: the last time in-app rating was shown,
 * the pending flag and the rating-given flag.
 */
package com.dalmenia.betdroid_lib.viewModel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.dalmenia.betdroid_lib.AppHelper
import com.dalmenia.betdroid_lib.BetdroidApplication
import com.dalmenia.betdroid_lib.InitializeManager
import com.dalmenia.betdroid_lib.Prefs
import com.dalmenia.betdroid_lib.R
import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.tracking.GTMTracker
import com.dalmenia.betdroid_lib.ui.ActivityHelper
import com.dalmenia.betdroid_lib.util.EmailFeedbackSender
import com.dalmenia.betdroid_lib.util.Logger
import com.dalmenia.betdroid_lib.util.Utility
import com.google.android.play.core.review.ReviewManagerFactory

import java.util.Calendar
import java.util.LinkedHashMap

class RateTheAppViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Posted true when the in-app review prompt should be shown and false once the store fallback
     * is taken. All four signals use postValue, so they may be set from any thread.
     */
    val showInAppRating = MutableLiveData<Boolean>()

    /**
     * Posted true when the rating dialog can close: after a Play-installed user is routed to the
     * store, or when the in-app review flow completes.
     */
    val dialogDismiss = MutableLiveData<Boolean>()

    val showRTAFromPS = MutableLiveData<Boolean>()

    /**
     * Posted true for installs not reported as coming from the Play Store, where feedback is asked
     * for instead of a store rating.
     */
    val showFeedBack = MutableLiveData<Boolean>()
    /**
     * Store fallback for a positive answer. It hides the in-app prompt, clears the pending-rating
     * flag and tracks a like event before branching on the install source. The rating-given flag
     * is stored only on the Play branch.
     */
    private fun rateTheAppFromPS() {
        showInAppRating.postValue(false)
        Prefs.setRateAppPending(getApplication<Application>().applicationContext, false)
        GTMTracker.getInstance(getApplication<Application>().applicationContext)
            .onRateTheAppEvent(GTMTracker.RateTheApp.RateTheAppLike)
        if(InitializeManager.isAppFromPlayMarket(getApplication<Application>().applicationContext)) {
            Prefs.setRatingGiven(getApplication<Application>().applicationContext, true)
            showRTAFromPS.postValue(true)
            dialogDismiss.postValue(true)
        }else{
            showFeedBack.postValue(true)
        }
    }


    fun getRatingFromPS() {
        val pkg = getApplication<Application>().applicationContext.packageName
        // Builds the store page URL from this app's own package name, so each build opens its own
        // listing.
        val marketURL = "https://play.google.com/store/apps/details?id=$pkg"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(marketURL))
        // Required because the start uses the application context rather than an Activity, and
        // Android rejects such a start without NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        getApplication<Application>().applicationContext.startActivity(intent)

    }

    /**
     * In-app review is considered only when the app came from the Play Store and the config
     * enables it; every other case goes to the store fallback.
     */
    fun handleRTAPositiveButtonClick() {
        val featuresConfig = AppConfig.instance().featuresConfig
        val inAppRating = featuresConfig.enableInAppRating

        val ifInPlayStore =
            InitializeManager.isAppFromPlayMarket(getApplication<Application>().applicationContext)

        if(ifInPlayStore && inAppRating != null && inAppRating.isEnableInAppRating) {
            // Example: with inAppDynaconRatingCount 30, a day count of 31 shows the in-app prompt,
            // while 30 or fewer goes to rateTheAppFromPS.
            val numberOfDays = Utility.getNumberOfDays(
                Prefs.getLastInAppRatingShownDate(
                    getApplication<Application>().applicationContext
                )
            )

            // In-app rating is offered when it was never shown or the configured number of days has passed
            if (Prefs.getLastInAppRatingShownDate(getApplication<Application>().applicationContext) == -1L || numberOfDays > inAppRating.inAppDynaconRatingCount)
                showInAppRating.postValue(true)
            else {
               rateTheAppFromPS()
            }
        }else{
           rateTheAppFromPS()
        }

        // Runs on every path, so the day count for the next positive answer starts now even when
        // only the store fallback ran.
        Prefs.setLastInAppRatingShownDate(
            getApplication<Application>().applicationContext,
            System.currentTimeMillis()
        )
    }

    /**
     * requestReviewFlow fetches a ReviewInfo asynchronously, and launchReviewFlow then shows the
     * review on this activity.
     */
    fun inAppRating(activity: Activity) {

        val manager = ReviewManagerFactory.create(activity)
        val request = manager.requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val loginTime = System.currentTimeMillis()
                // Written only after a successful request, in addition to the time
                // handleRTAPositiveButtonClick already stored.
                Prefs.setLastInAppRatingShownDate(activity, loginTime)
                val reviewInfo = task.result
                Logger.i(Logger.Type.other, "Review Success Result ->${reviewInfo}")
                val flow = manager.launchReviewFlow(activity, reviewInfo)
                // The review API does not report whether the user actually rated, so any
                // completion simply closes the dialog.
                flow.addOnCompleteListener {

                    dialogDismiss.postValue(true)
                    // Ignore even if the result is wrong
                }
            } else {
                // On failure nothing is posted, so dialogDismiss is left unchanged.
                Logger.e("Review Failure Error ->", task.exception!!.localizedMessage ?: "")
            }
        }
    }


    /**
     * Gathers device, app and user details and emails them together with the text. The application
     * must be a BetdroidApplication, or the cast in getApplication fails.
     */
    fun submitFeedback(text: String, rating: Int) {
        val application = getApplication<BetdroidApplication>()
        val versionName = ActivityHelper.agentString(application)
        val deviceManufacturer = Build.MANUFACTURER
        val addressDevice: String = Build.MODEL
        val osVersion = Build.FINGERPRINT
        val countryId = application.countryID
        val currentDateTimeString = AppHelper.formatTime(Calendar.getInstance().time)
        val lastUsedUsername =
            if (application.userData == null) "-" else application.userData.userName

        var feedbackEmailReceiver = AppConfig.instance().feedbackConfig.feedbackEmail
        var feedbackCCEmails = AppConfig.instance().feedbackConfig.feedbackCCEmails

        // LinkedHashMap keeps insertion order, so EmailFeedbackSender receives the fields in the
        // order written below.
        val customFields = LinkedHashMap<String, String?>()
        customFields["Rating"] = rating.toString()
        customFields["Label"] = application.getString(R.string._app_name)
        // Covers a userName that is null even though userData exists.
        customFields["LastUsedUsername"] = lastUsedUsername ?: "-"
        customFields["Version"] = versionName
        customFields["Time"] = currentDateTimeString
        customFields["Region"] = countryId ?: "-"
        customFields["IPAddress"] = application.ipAddressFromPos ?: "-"
        customFields["Device"] = addressDevice
        customFields["Manufacturer"] = deviceManufacturer
        customFields["OSVersion"] = Build.VERSION.RELEASE
        // OperatingSystem carries Build.FINGERPRINT, while OSVersion carries the release string.
        customFields["OperatingSystem"] = osVersion

        // Only a rating of exactly 5 switches to the positive recipients; a rating of 4 or lower
        // keeps the general address and CC list.
        if (rating == 5) {
            feedbackEmailReceiver = AppConfig.instance().feedbackConfig.feedbackEmailPositive
            feedbackCCEmails = AppConfig.instance().feedbackConfig.feedbackCCEmailsPositive
        }
        EmailFeedbackSender().send(text, customFields, feedbackEmailReceiver, feedbackCCEmails)
    }
}
