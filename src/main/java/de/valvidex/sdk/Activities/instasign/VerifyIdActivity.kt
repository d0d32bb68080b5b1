/*
 * Shows a screen that either asks the user to verify their ID or reports an expired document,
 * chosen in onCreate from SdkSettings.errorCode. Continue starts the SDK with the stored
 * transaction token and reports result 5, while quit and the back button both reach onBackPressed,
 * which reports result 3. Each result is passed three ways, through setResult,
 * IDnowSDK.updateResultCode and deliverResult, and then the activity finishes.
 */
package de.valvidex.sdk.Activities.instasign

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView

import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.SdkSettings

import app.data.provider.LocalizedStrings

class VerifyIdActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.verifyid)

        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)

        val actionBar = supportActionBar
        actionBar!!.hide()
        val animationView: LottieAnimationView = findViewById(R.id.idnow_logo)
        val title: TextView = findViewById(R.id.verifyTitle)
        val desc: TextView = findViewById(R.id.verifyDesc)
        val continueButton: TextView = findViewById(R.id.continueInstantButton)
        val quitButton: TextView = findViewById(R.id.quitInstantButton)

        // Only this exact code selects the expired-document texts and hides continue, leaving quit
        // as the sole action; any other value shows the verify texts.
        val isExpired: Boolean = SdkSettings.errorCode.equals("USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK")
        if (isExpired) {
            title.text = LocalizedStrings.getStringWithDefault(this, "js.mobile.instantsign.errorid.title",
                LocalizedStrings.ERRORID_TITLE_ID
            )
            desc.text = LocalizedStrings.getStringWithDefault(this, "js.mobile.instantsign.errorid.description",
                LocalizedStrings.ERRORID_DESC_ID
            )
            continueButton.visibility = View.GONE
        } else {
            title.text = LocalizedStrings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.title",
                LocalizedStrings.VERIFYID_TITLE_ID
            )
            desc.text = LocalizedStrings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.description",
                LocalizedStrings.VERIFYID_DESC_ID
            )
            continueButton.visibility = View.VISIBLE
        }

        // Button labels are set after both branches, so continue gets its text even while hidden.
        continueButton.text = LocalizedStrings.getStringWithDefault(this,
            "js.mobile.instantsign.verifyid.continue.identification", LocalizedStrings.CONTINUE_ID)
        quitButton.text = LocalizedStrings.getStringWithDefault(this, "js.mobile.instantsign.verifyid.quit", LocalizedStrings.QUIT_ID)

        // The logo animation is loaded from an asset even when showLogo is false; the flag only
        // toggles visibility.
        animationView.setAnimation("static_logo.json")
        if (!SdkSettings.showLogo) {
            animationView.visibility = View.GONE
        } else {
            animationView.visibility = View.VISIBLE
        }

        continueButton.setOnClickListener { onContinueClicked(this, it) }
        quitButton.setOnClickListener { onQuitClicked(this, it) }
    }

    override fun onBackPressed() {
        // setResult gets this new flagged intent, while deliverResult receives the intent that
        // launched this activity.
        val resultIntent = Intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        IDnowSDK.updateResultCode(3)
        IDnowSDK.getInstance().deliverResult(3, intent)
        setResult(3, resultIntent)

        super.onBackPressed()
        finish()
    }

    companion object {
        @JvmStatic
        fun onContinueClicked(activity: VerifyIdActivity, ignored: View?) {
            // startRequested is set before start runs; an exception from start is caught, so
            // result 5 is still reported and the activity finished.
            SdkSettings.startRequested = true
            try {
                IDnowSDK.getInstance().start(IDnowSDK.getTransactionToken())
            } catch (e: Exception) {
                IDnowSDK.isLoggingEnabled()
            }
            activity.setResult(5)
            IDnowSDK.updateResultCode(5)
            IDnowSDK.getInstance().deliverResult(5, activity.intent)
            activity.finish()
        }

        @JvmStatic
        fun onQuitClicked(activity: VerifyIdActivity, ignored: View?) {
            // Quitting reuses the back path so both report the same result 3.
            activity.onBackPressed()
        }
    }
}
