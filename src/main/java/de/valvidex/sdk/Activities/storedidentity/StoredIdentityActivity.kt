package de.valvidex.sdk.Activities.storedidentity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.provider.ApiProvider
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import de.valvidex.sdk.SdkSettings
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * After a successful identification: the identity that the service keeps for the applicant (none,
 * or a stored one that is valid or not) and the offer to store it; "close" ends with the flow's
 * result (response_code).
 */
class StoredIdentityActivity : AppCompatActivity() {
    private object Rest : ApiProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stored_identity)
        SdkSettings.storedIdentityShown = true
        findViewById<View>(R.id.storeIdentityButton).setOnClickListener {
            lifecycleScope.launch { show { Rest.api.storeIdentity(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()) } }
        }
        findViewById<View>(R.id.storedIdentityDoneButton).setOnClickListener { onBackPressed() }
        lifecycleScope.launch { show { Rest.api.getStoredIdentity(IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken()) } }
    }

    /** Shows the state in the service's answer: Empty when it keeps none or can't be reached. */
    private suspend fun show(call: suspend () -> Response<Map<String, Boolean>>) {
        val body = runCatching { call().body() }.getOrNull()
        val state = if (body?.get("stored") == true) StoredIdentityState.Stored(body?.get("valid") == true) else StoredIdentityState.Empty
        val valid = state is StoredIdentityState.Stored && state.valid
        findViewById<TextView>(R.id.storedIdentityDescription).setText(when {
            valid -> R.string.idnow_stored_identity_valid
            state is StoredIdentityState.Stored -> R.string.idnow_stored_identity_expired
            else -> R.string.idnow_stored_identity_empty
        })
        findViewById<View>(R.id.storeIdentityButton).visibility = if (valid) View.GONE else View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val resultCode = intent.getIntExtra("response_code", 2)
        IDnowSDK.updateResultCode(resultCode)
        IDnowSDK.getInstance().deliverResult(resultCode, intent)
        setResult(resultCode, intent)
        finish()
    }
}
