package de.valvidex.sdk.Activities

import android.os.Bundle
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.provider.ApiProvider
import de.valvidex.sdk.IDnowSDK
import de.valvidex.sdk.R
import kotlinx.coroutines.launch

/**
 * The applicant's rating of the agent: the stars and the comment go to the service, then the screen
 * closes with the flow's result (response_code).
 */
class Activities_AgentFeedbackActivity : AppCompatActivity() {
    private object Rest : ApiProvider()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agent_feedback)
        val rating = findViewById<RatingBar>(R.id.agentRating)
        val comment = findViewById<EditText>(R.id.agentFeedbackComment)
        findViewById<android.view.View>(R.id.agentFeedbackSendButton).setOnClickListener {
            lifecycleScope.launch {
                runCatching {
                    Rest.api.sendAgentFeedback(mapOf("rating" to rating.rating.toInt(), "comment" to comment.text.toString()),
                        IDnowSDK.getCompanyId(), IDnowSDK.getTransactionToken())
                }
                closeWithResult(intent.getIntExtra("response_code", 2))
            }
        }
    }

    fun closeWithResult(resultCode: Int) {
        IDnowSDK.updateResultCode(resultCode)
        IDnowSDK.getInstance().deliverResult(resultCode, intent)
        setResult(resultCode, intent)
        finish()
    }
}
