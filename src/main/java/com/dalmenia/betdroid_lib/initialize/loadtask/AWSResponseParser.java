package com.dalmenia.betdroid_lib.initialize.loadtask;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the decrypted AWS domain file. It has the shape of the bundled host list
 * (additional-info.txt): a JSON object whose "dns_hosts" array lists the hosts.
 */
public class AWSResponseParser {

    /**
     * Blank entries are skipped and the others are trimmed. A missing "dns_hosts" gives an empty
     * host list.
     *
     * @throws JSONException when the text is not a JSON object or "dns_hosts" is not an array
     */
    @NonNull
    public AWSResponseInfo getAWSResponse(String decryptedText) throws JSONException {
        AWSResponseInfo info = new AWSResponseInfo();
        JSONObject jsonObject = new JSONObject(decryptedText);
        if (jsonObject.has("dns_hosts")) {
            JSONArray hosts = jsonObject.getJSONArray("dns_hosts");
            for (int i = 0; i < hosts.length(); i++) {
                String host = hosts.getString(i).trim();
                if (!host.isEmpty()) {
                    info.getDnsHost().add(host);
                }
            }
        }
        return info;
    }
}
