package com.velvetec.precheck.network.object;

import com.velvetec.precheck.util.LogHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationParams extends BaseJson {

    /**
     * Initialized before the constructor body runs fromJson, so it is ready to be filled.
     */
    public Map<String, String> paramsMap = new HashMap<>();
    private static final String TAG = "PreCheckSDK.CP";

    public ConfigurationParams() {
    }

    public ConfigurationParams(String jsonString) {
        try {
            fromJson(new JSONObject(jsonString));
        } catch (JSONException e) {
            // A parse failure is only printed, which leaves an empty map instead of throwing.
            e.printStackTrace();
        }
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        Iterator dataKeys = jsonObject.keys();
        // Cleared first, so a repeated parse replaces the earlier contents instead of merging with
        // them.
        this.paramsMap.clear();
        while (dataKeys.hasNext()) {
            String dataKey = (String) dataKeys.next();
            Object tempObject = null;
            try {
                tempObject = jsonObject.get(dataKey);
            } catch (JSONException e) {
                LogHelper.e(TAG, e.getMessage(), e);
            }
            if (tempObject != null) {
                if(tempObject instanceof String) {
                    paramsMap.put(dataKey, (String)tempObject);
                }
                else {
                    // Non-string values are kept as their text. A nested object becomes its JSON
                    // string and JSON null becomes "null". toJson therefore writes every value
                    // back as a string.
                    paramsMap.put(dataKey, tempObject.toString());
                }
            }
        }
    }

    @Override
    public JSONObject toJson(){
        JSONObject jsonObject = new JSONObject();
        for(String key: paramsMap.keySet()){
            try {
                jsonObject.put(key, paramsMap.get(key));
            } catch (JSONException e) {
                LogHelper.e(TAG, e.getMessage(), e);
            }
        }
        return jsonObject;
    }
}
