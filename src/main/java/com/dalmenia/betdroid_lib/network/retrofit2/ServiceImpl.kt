/*
 * Bridges callers to PosManager and Authorize for TAC and betting-settings work. The two TAC
 * methods start a GlobalScope coroutine on Dispatchers.Default and return at once. They report the
 * outcome later through serviceListener, cast to the matching listener interface, so callbacks
 * arrive on a background thread. setUserSettings instead blocks its caller until the settings call
 * finishes.
 */
package com.dalmenia.betdroid_lib.network.retrofit2

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.dalmenia.betdroid_lib.login.Authorize
import com.dalmenia.betdroid_lib.pos.PosManager
import com.dalmenia.betdroid_lib.settings.BettingSettings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class ServiceImpl {
    private var context: Context? = null
    /**
     * Set only by the two-argument constructor; the TAC methods read it, so callers must build the
     * object that way first and pass a listener implementing the interface they need.
     */
    lateinit var serviceListener: ServiceListener

    constructor()
    constructor(context: Context) : this() {
        this.context = context
    }

    constructor(context: Context, serviceListener: ServiceListener) : this() {
        this.context = context
        this.serviceListener = serviceListener
    }

    fun loadTACText() {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                val tacContent = PosManager.instance().tacContent
                val responseListener = serviceListener as TACResponseListener
                // A null tacContent makes !! throw NullPointerException, which the catch below
                // turns into onFailure.
                responseListener.onSuccess(tacContent!!)
            } catch (e: Exception) {
                val responseListener = serviceListener as TACResponseListener
                responseListener.onFailure(e)
            }
        }
    }

    fun acceptTACText(activity: FragmentActivity) {
        GlobalScope.launch(Dispatchers.Default) {
            try {
                Authorize.instance().finalizeTACWorkflow(activity)
                // onAcceptSuccess is reached only after finalizeTACWorkflow returns without
                // throwing.
                val responseListener = serviceListener as TACAcceptResponseListener
                responseListener.onAcceptSuccess()
            } catch (e: Exception) {
                val responseListener = serviceListener as TACAcceptResponseListener
                responseListener.onAcceptFailure(e)
            }
        }
    }

    @Throws(InterruptedException::class)
    fun setUserSettings(bettingSettings: BettingSettings): Boolean {
        var setUserSettingsCompletedSuccessfully = false
        // The outer runBlocking parks the calling thread, and the async child runs on that same
        // event loop. The inner runBlocking waits on await before the flag is returned.
        runBlocking {
            val jobA = async { setUserSettingsAsync(bettingSettings) }
            runBlocking { setUserSettingsCompletedSuccessfully = jobA.await() }
        }
        return setUserSettingsCompletedSuccessfully
    }

    private suspend fun setUserSettingsAsync(bettingSettings: BettingSettings?): Boolean {
        var setUserSettingsCompletedSuccessfully = false
        try {
            setUserSettingsCompletedSuccessfully = PosManager.instance().setUserSettings(bettingSettings)
            return setUserSettingsCompletedSuccessfully
        } catch (e: Exception) {
            // a failed call is reported as false
        }
        return setUserSettingsCompletedSuccessfully
    }
}
