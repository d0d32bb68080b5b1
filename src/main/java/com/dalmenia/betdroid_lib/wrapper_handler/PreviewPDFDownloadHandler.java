/*
 * Turns a web message carrying a base64 PDF into an Android print job. messageFromWeb filters on
 * the event name through isPrintPDF, decodes the payload's "data" field and hands the bytes to
 * BetdroidPrintDocumentAdapter, which PrintManager then drives with default print attributes.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.util.Base64;

import com.dalmenia.betdroid_lib.adapters.BetdroidPrintDocumentAdapter;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class PreviewPDFDownloadHandler extends AbstractWebMessageObserver {
    private final HomeActivityWrapper homeActivityWrapper;

    public PreviewPDFDownloadHandler(HomeActivityWrapper homeActivityWrapper) {
        this.homeActivityWrapper = homeActivityWrapper;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        // Any other event name, or a message without "eventName", ends here without touching the
        // print service.
        if (!isPrintPDF(json)) {
            return;
        }
        try {
            JSONObject parameters = json.optJSONObject("parameters");
            // Without a "parameters" object nothing happens. A missing "data" key yields an empty
            // string and so an empty byte array; invalid base64 makes Base64.decode throw
            // IllegalArgumentException, which the catch below absorbs.
            if (parameters != null) {
                // Extract base64 string and filename from the parameters
                String base64String = parameters.optString("data");
                // The filename becomes the print job name passed to PrintManager; optString gives
                // an empty string when it is absent.
                String filename = parameters.optString("filename");

                // Convert base64 string to byte array
                byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);

                // Get the PrintManager from the homeActivityWrapper
                PrintManager printManager = (PrintManager) homeActivityWrapper.getSystemService(Context.PRINT_SERVICE);

                // Create the custom print adapter with the decoded PDF bytes
                BetdroidPrintDocumentAdapter pdfPrintAdapter = new BetdroidPrintDocumentAdapter(decodedBytes);

                // Start the print job
                printManager.print(filename, pdfPrintAdapter, new PrintAttributes.Builder().build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isPrintPDF(JSONObject json) {
        try {
            return json.getString("eventName").equalsIgnoreCase("PREVIEW_DOWNLOAD_PDF");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String command) {
        return false;
    }
}
