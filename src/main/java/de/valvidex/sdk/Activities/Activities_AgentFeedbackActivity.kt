package de.valvidex.sdk.Activities

import androidx.appcompat.app.AppCompatActivity

class Activities_AgentFeedbackActivity : AppCompatActivity() {
    fun closeWithResult(resultCode: Int) {}
}
