/*
 * Helpers for the request layer: filling URL placeholders from the stored login response and the
 * current language, testing for a null or empty string, and reading a stream fully into bytes.
 */
package com.pos.gvc.gvclibrary;

import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.pos.gvc.gvclibrary.model.AppState2;
import com.pos.gvc.gvclibrary.model.LoginResponse2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {
    public static String replacePlaceholders(String url) {
        String sessionToken = null;
        LoginResponse2 loginResponse = AppState2.getInstance().getLoginInfo();
        // With no stored login response, the token placeholders become empty strings and
        // {WORKFLOWTYPE} becomes -1.
        int workfloyType = -1;
        String tkt = null;
        String usertoken = null;
        if (loginResponse != null) {
            sessionToken = loginResponse.sessionToken;
            tkt = loginResponse.redirectUrl;
            usertoken = loginResponse.userToken;
            workfloyType = loginResponse.workflowType;
        }
        if (url.contains("{SSO}")) {
            // {SSO} is filled from the response's redirectUrl field; for example,
            // "a/{LANG}/b?t={SESSIONTOKEN}" with language "en" and no login becomes "a/en/b?t=".
            url = url.replace("{SSO}", tkt != null ? tkt : "");
        }
        if (url.contains("{LANG}")) {
            url = url.replace("{LANG}", LocaleHelper.getCurrentLanguage());
        }
        if (url.contains("{WORKFLOWTYPE}")) {
            url = url.replace("{WORKFLOWTYPE}", String.valueOf(workfloyType));
        }
        if (url.contains("{USERTOKEN}")) {
            url = url.replace("{USERTOKEN}", usertoken != null ? usertoken : "");
        }
        if (url.contains("{SESSIONTOKEN}")) {
            url = url.replace("{SESSIONTOKEN}", sessionToken != null ? sessionToken : "");
        }
        return url;
    }

    public static Boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }


    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[4096];
        // read blocks until at least one byte is available, so the loop ends only at end of
        // stream, when read returns -1; the stream itself is left open.
        while ((nRead = inputStream.read(data, 0, data.length)) > 0) {
            buffer.write(data, 0, nRead);
        }
        byte[] bytes = buffer.toByteArray();
        buffer.close();
        return bytes;
    }
}
