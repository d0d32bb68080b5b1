/*
 * Base activity that closes itself whenever the SDK holds an empty transaction token. It checks at
 * creation and again each time it resumes, so a token cleared while the activity was paused also
 * ends it.
 */
package app.data.provider

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import de.valvidex.sdk.IDnowSDK

abstract class TransactionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (IDnowSDK.getTransactionToken().isEmpty()) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        if (IDnowSDK.getTransactionToken().isEmpty()) {
            finish()
        }
    }



}
