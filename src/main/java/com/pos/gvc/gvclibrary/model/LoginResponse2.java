/*
 * Turns a raw login response JSON string into a result object. Gson fills LoginResponseData, and
 * the constructor copies its fields and derives subErrorCode and loginAllowed from the details and
 * params key/value lists. parse then reads the name-identifier claim and the balance fields from
 * the same string with org.json. Those org.json lookups return an empty string or null on failure
 * rather than throwing.
 */
package com.pos.gvc.gvclibrary.model;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.pos.gvc.gvclibrary.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginResponse2 {
    public final String ssoToken;
    public final boolean realPlayer;
    public final String sessionToken;
    public final String redirectUrl;
    public final String userToken;
    public String userName;
    public final String screenName;
    public final String language;
    public final String lastLoginUtc;
    public final int workflowType;
    public final String superCookie;
    public final boolean needKycData;
    public final int errorCode;
    public final int subErrorCode;
    public final String errorMessage;
    /**
     * Stays false unless params is non-empty. When params has entries, this is true only if
     * neither DISPLAY_PROFILE_UPDATE_PAGE nor AAMSTO parses as true, so a response with no params
     * is never marked as allowed.
     */
    public boolean loginAllowed;

    public String nameIdentifier;
    public Object accountBalance;
    public Object accountCurrency;

    public LoginResponse2(LoginResponseData data) {
        this.ssoToken = data.ssoToken;
        this.realPlayer = data.realPlayer;
        this.sessionToken = data.sessionToken;
        this.redirectUrl = data.redirectUrl;
        this.userToken = data.userToken;
        this.userName = data.userName;
        this.screenName = data.screenName;
        this.language = data.language;
        this.lastLoginUtc = data.lastLoginUtc;
        this.workflowType = data.workflowType;
        this.superCookie = data.superCookie;
        this.needKycData = data.needKycData;

        // Only the first details entry is checked, and only when errorCode is non-zero. For
        // example, details [{Key: "SubErrorCode", Value: "12"}] gives 12. The casts expect string
        // Key and Value, and a Value that is not a decimal integer makes Integer.valueOf throw,
        // which fails the whole parse.
        int subErrorCode = 0;
        if (data.errorCode != 0 && data.details != null && data.details.size() > 0) {
            Map firstDetailsItem = data.details.get(0);
            String firstDetailsItemKey = (String) firstDetailsItem.get("Key");
            if (firstDetailsItemKey != null && firstDetailsItemKey.equals("SubErrorCode")) {
                String codeText = (String) firstDetailsItem.get("Value");
                subErrorCode = Integer.valueOf(codeText);
            }
        }
        this.errorCode = data.errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = data.errorMessage;

        if (data.params != null && !data.params.isEmpty()) {
            Map<String, String> paramsMap = new HashMap<>();

            // Each params entry is a {Key, Value} pair. Entries that Utils.isEmpty rejects on
            // either side are dropped, and a repeated key keeps its last value.
            for (Map<String, String> paramObj : data.params) {
                String key = paramObj.get("Key");
                String value = paramObj.get("Value");
                if (Utils.isEmpty(key) || Utils.isEmpty(value)) continue;
                paramsMap.put(key, value);
            }

            // parseBoolean is true only for "true" in any letter case, so "1" or "yes" count as
            // false, and so does an absent key.
            boolean displayProfileUpdatePage =
                    paramsMap.containsKey("DISPLAY_PROFILE_UPDATE_PAGE")
                            ? Boolean.parseBoolean(paramsMap.get("DISPLAY_PROFILE_UPDATE_PAGE"))
                            : false;
            boolean aamsto =
                    paramsMap.containsKey("AAMSTO")
                            ? Boolean.parseBoolean(paramsMap.get("AAMSTO"))
                            : false;
            this.loginAllowed = !displayProfileUpdatePage && !aamsto;
        }
    }

    /**
     * The string is parsed four times: once by Gson and three times by org.json. If Gson returns
     * null, as it does for empty input, the constructor throws NullPointerException.
     */
    public static LoginResponse2 parse(String rawJsonResponse) {
        Gson gson = new Gson();
        LoginResponseData parsedData = gson.fromJson(rawJsonResponse, LoginResponseData.class);
        LoginResponse2 loginResponse = new LoginResponse2(parsedData);
        loginResponse.nameIdentifier = getNameIdentifier(rawJsonResponse);
        loginResponse.accountBalance = getBalanceField(rawJsonResponse,"accountBalance");
        loginResponse.accountCurrency = getBalanceField(rawJsonResponse,"accountCurrency");
        return loginResponse;
    }

    /**
     * Returns whatever the Balance object holds under fieldName, so the Object's type follows the
     * JSON: a number, a string, a nested object or JSONObject.NULL. A missing Balance object or
     * field, or unparseable JSON, prints the stack trace and yields null.
     */
    public static Object getBalanceField(String rawJsonResponse, String fieldName){
        try {
            JSONObject jo = new JSONObject(rawJsonResponse);
            JSONObject balanceOb = jo.getJSONObject("Balance");
            Object fieldValue = balanceOb.get(fieldName);

            return fieldValue;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getNameIdentifier(String rawJsonResponse) {
        try {
            JSONObject jo = new JSONObject(rawJsonResponse);
            JSONArray claimValues = jo.getJSONArray("ClaimValues");
            // Scans from the end, so when several entries carry the name-identifier key, the last
            // one wins. An entry without a string Key throws, which ends the scan and returns "".
            for ( int i = claimValues.length() - 1 ; i >= 0 ; i-- ) {
                if (claimValues.getJSONObject(i).getString("Key").equals("http://schemas.xmlsoap.org/ws/2005/05/identity/claims/nameidentifier"))
                    return claimValues.getJSONObject(i).getString("Value");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @NonNull
    @Override
    public String toString() {
        // ssoToken is printed as a fixed mask, not its value. redirectUrl, needKycData,
        // loginAllowed and the fields set by parse are not printed.
        return new StringBuffer()
                .append("\nParams:")
                .append("\nrealPlayer: " + this.realPlayer)
                .append("\nsessionToken: " + this.sessionToken)
                .append("\nssoToken: XXXXXXX ")
                .append("\nuserToken: " + this.userToken)
                .append("\nuserName: " + this.userName)
                .append("\nscreenName: " + this.screenName)
                .append("\nlanguage: " + this.language)
                .append("\nlastLoginUTC: " + this.lastLoginUtc)
                .append("\nworkflowType: " + this.workflowType)
                .append("\nerrorCode: " + this.errorCode)
                .append("\nsubErrorCode: " + this.subErrorCode)
                .append("\nerrorMessage: " + this.errorMessage)
                .append("\nsuperCookie: " + this.superCookie)
                .toString();
    }

    /**
     * Gson target: field names must match the JSON keys exactly, and keys absent from the JSON
     * leave null, false or 0. details and params hold raw maps that are expected to carry Key and
     * Value entries.
     */
    public static class LoginResponseData {

        public String ssoToken;
        public boolean realPlayer;
        public String sessionToken;
        public String redirectUrl;
        public String userToken;
        public String userName;
        public String screenName;
        public String language;
        public String lastLoginUtc;
        public int workflowType;
        public String superCookie;
        public boolean needKycData;

        public int errorCode;
        public String errorMessage;
        public List<Map> details;
        public List<Map> params;
    }
}
