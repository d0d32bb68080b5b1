/*
 * Turns ReadID progress tags into named traces and records document details as an analytics event.
 * Each tag is logged, then matched case-insensitively against fixed pairs of started and finished
 * names that start and stop the same named trace. Unmatched tags are only logged.
 * recordDocumentInfo is independent and reports the scanned document's fields through Insights.
 */
package de.valvidex.core.nfc;

import android.text.TextUtils;

import de.valvidex.core.util.Logger2;
import de.valvidex.insights.Insights;

import java.util.HashMap;

public abstract class ReadIdTracker {

    /**
     * tag must not be null: the log line accepts null, but the first equalsIgnoreCase call would
     * throw. Example: 'NFC_STARTED' starts trace 'TS_ReadID nfc scan screen' and 'nfc_finished'
     * stops it. A finish without an earlier start is still passed to stopTrace.
     */
    public static void trackReadIdEvent(String tag) {
        Logger2.log("ReadID " + tag);
        if (tag.equalsIgnoreCase("document_selection_started")) {
            Logger2.startTrace("TS_ReadID document_Selection");
        } else if (tag.equalsIgnoreCase("document_selection_finished")) {
            Logger2.stopTrace("TS_ReadID document_Selection");
        } else if (tag.equalsIgnoreCase("mrz_process_started")) {
            Logger2.startTrace("TS_ReadID mrz_Process");
        } else if (tag.equalsIgnoreCase("mrz_process_finished")) {
            Logger2.stopTrace("TS_ReadID mrz_Process");
        } else if (tag.equalsIgnoreCase("nfc_process_started")) {
            Logger2.startTrace("TS_ReadID nfc_Process");
        } else if (tag.equalsIgnoreCase("nfc_process_finished")) {
            Logger2.stopTrace("TS_ReadID nfc_Process");
        } else if (tag.equalsIgnoreCase("mrz_started")) {
            Logger2.startTrace("TS_ReadID mrz scan screen");
        } else if (tag.equalsIgnoreCase("mrz_finished")) {
            Logger2.stopTrace("TS_ReadID mrz scan screen");
        } else if (tag.equalsIgnoreCase("mrz_result_started")) {
            Logger2.startTrace("TS_ReadID mrz_Result");
        } else if (tag.equalsIgnoreCase("mrz_result_finished")) {
            Logger2.stopTrace("TS_ReadID mrz_Result");
        } else if (tag.equalsIgnoreCase("nfc_started")) {
            Logger2.startTrace("TS_ReadID nfc scan screen");
        } else if (tag.equalsIgnoreCase("nfc_finished")) {
            Logger2.stopTrace("TS_ReadID nfc scan screen");
        } else if (tag.equalsIgnoreCase("nfc_read_process_started")) {
            Logger2.startTrace("TS_ReadID nfc_Read_Process");
        } else if (tag.equalsIgnoreCase("nfc_read_process_finished")) {
            Logger2.stopTrace("TS_ReadID nfc_Read_Process");
        } else if (tag.equalsIgnoreCase("nfc_verification_started")) {
            Logger2.startTrace("TS_ReadID nfc_Verification");
        } else if (tag.equalsIgnoreCase("nfc_verification_finished")) {
            Logger2.stopTrace("TS_ReadID nfc_Verification");
        } else if (tag.equalsIgnoreCase("nfc_result_started")) {
            Logger2.startTrace("TS_ReadID nfc_Result");
        } else if (tag.equalsIgnoreCase("nfc_result_finished")) {
            Logger2.stopTrace("TS_ReadID nfc_Result");
        }
    }

    public static void recordDocumentInfo(String type, String code, String number, String country, String birthday, String supported) {

        // Keys are fixed event attribute names; null values are kept, since HashMap accepts them.
        HashMap<String, Object> map = new HashMap<>();
        map.put("documentType", type);
        map.put("documentCode", code);
        map.put("documentNumber", number);
        map.put("issuingCountry", country);
        map.put("birthday", birthday);
        map.put("NFCChipSupported", supported);

        // The event is sent only while logging is enabled. An IllegalStateException from Insights
        // drops it silently rather than failing the caller.
        if(Logger2.enabled.get() && !TextUtils.isEmpty("ReadID Document Info") ) {
            try {
                Insights.sharedInstance().events().recordEvent("ReadID Document Info", map);
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
