/*
 * Bridges the cashier web page to a Google Pay activity. gPayAvailability and initiategPay
 * messages are parsed into request models and handed to GpayActivity, and failures are answered
 * back to the cashier. messageFromWeb classifies the event and short-circuits availability checks
 * when the feature is off. It then maps the parameters object with Gson onto
 * GpayAvailabilityRequest or GpayPaymentRequest. Results return to HomeActivityWrapper under
 * request code 1000 or 1001, while negative replies go out through
 * webContainerCallback.sendToCashier.
 */
package com.dalmenia.betdroid_lib.wrapper_handler

import android.content.Intent

import com.dalmenia.betdroid_lib.brandconfig.AppConfig
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper
import com.dalmenia.betdroid_lib.util.Logger
import com.google.gson.Gson
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver
import com.norvomex.lib_googlePay.models.GpayAvailabilityRequest
import com.norvomex.lib_googlePay.models.GpayPaymentRequest
import com.norvomex.lib_googlePay.ui.GpayActivity

import org.json.JSONException
import org.json.JSONObject

class GPayHandler(context: HomeActivityWrapper) : AbstractWebMessageObserver() {
    private val mActivity: HomeActivityWrapper = context

    /**
     * Compares the raw eventName value with an exact, case-sensitive string; a missing key throws
     * JSONException and reads as false.
     */
    private fun isGooglePayAvailableEvent(obj: JSONObject): Boolean {
        return try {
            obj.get("eventName").equals("gPayAvailability")

        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }
    private fun isGooglePayPaymentEvent(obj: JSONObject): Boolean {
        return try {
            obj.get("eventName").equals("initiategPay")
        } catch (e: JSONException) {
            e.printStackTrace()
            false
        }
    }
   /**
    * Returns false for every CCB value.
    */
   override fun isValidCCB(CCB: String?): Boolean {
        return false
    }
    override fun messageFromWeb(json: JSONObject) {

        val isGooglePayAvailableEvent: Boolean = isGooglePayAvailableEvent(json)
        val isGooglePayPaymentEvent: Boolean = isGooglePayPaymentEvent(json)
        // Any other event is ignored without a reply.
        if(!isGooglePayAvailableEvent && !isGooglePayPaymentEvent) return

        try {
            // Only the availability event is gated here. With no features config, no gPay config,
            // or Gpay disabled, the cashier is told Google Pay is not allowed and no activity
            // starts.
            if (isGooglePayAvailableEvent && (AppConfig.instance().featuresConfig == null || AppConfig.instance().featuresConfig.getgPayConfig() == null || !AppConfig.instance().featuresConfig.getgPayConfig().isEnableGpay)) {
                sendGpayAvailabilityStatus()
                return
            }

            if (isGooglePayAvailableEvent) {
                val gson = Gson()
                // Re-serialises the parameters object so Gson can map it onto the model; a missing
                // parameters key throws the JSONException handled below.
                val strObject = json.getJSONObject("parameters").toString()
                val gPayRequest: GpayAvailabilityRequest =
                    gson.fromJson(strObject, GpayAvailabilityRequest::class.java)
                val gPayIntent = Intent(mActivity, GpayActivity::class.java)
                gPayIntent.putExtra("gpayAvailabilityRequest", gPayRequest)
                gPayIntent.putExtra("gpayEnvironment", AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv)
                // Request code 1000 marks an availability check in the activity result, while
                // payments use 1001.
                mActivity.startActivityForResult(gPayIntent,1000)

            } else if (isGooglePayPaymentEvent) {
                val gson = Gson()
                val strObject = json.getJSONObject("parameters").toString()
                val gPayRequest: GpayPaymentRequest =
                    gson.fromJson(strObject, GpayPaymentRequest::class.java)
                val gPayIntent = Intent(mActivity, GpayActivity::class.java)
                gPayIntent.putExtra("gpayPaymentRequest", gPayRequest)
                gPayIntent.putExtra("gpayEnvironment", AppConfig.instance().featuresConfig.getgPayConfig().isEnableProdEnv)
                mActivity.startActivityForResult(gPayIntent,1001)
            }

        } catch (e: JSONException) {
            Logger.e("gpayHandlerFailed","${e.message}")
            if (isGooglePayAvailableEvent) {
                sendGpayAvailabilityStatus()
            }
            else {
                sendPaymentStatusError()
            }
        }

    }

    /**
     * Public, and always reports gpayAllowed false; the payload is a fixed literal.
     */
    fun sendGpayAvailabilityStatus() {
        val json = """{
    "eventName": "gPayAvailabilityStatus",
    "parameters": {
      "gpayAllowed": false
    }
  }"""
        webContainerCallback.sendToCashier(json)
    }
    /**
     * Builds a gPayErrorResponse with code 100 and a generic message; no detail from the caught
     * exception is included.
     */
    private fun sendPaymentStatusError() {
        val json = JSONObject()
        json.put("eventName", "gPayErrorResponse")

        val parameters = JSONObject()
        parameters.put("errorCode", 100)
        parameters.put("errorMessage", "Gpay Technical error")
        json.put("parameters", parameters)
        webContainerCallback.sendToCashier(json.toString())
    }
}
