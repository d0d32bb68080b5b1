/*
 * Holds one email message (sender, recipients, subject, body, and optional cc, bcc and priority)
 * and serializes it to a JSON string keyed by the constants below; toString returns that same
 * JSON.
 */
package com.dalmenia.betdroid_lib.util;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmailData {

    private static final String FROM_KEY = "from";
    private static final String TO_KEY = "to";
    private static final String SUBJECT_KEY = "subject";
    private static final String BODY_KEY = "body";
    private static final String CC_KEY = "cc";
    private static final String BCC_KEY = "bcc";
    private static final String PRIORITY_KEY = "priority";

    private final String[] to;
    private final String from;
    private final String subject;
    private final String body;
    /**
     * cc, bcc and priority are optional and are set only through setters after construction.
     */
    private String[] cc;
    private String[] bcc;
    private int priority;

    public EmailData(String[] to, String from, String subject, String body) {
        this.to = to;
        this.from = from;
        this.subject = subject;
        this.body = body;
    }

    /**
     * Copies each entry in order into a new JSONArray; the argument must not be null, since it is
     * iterated directly.
     */
    private JSONArray getJsonArray(String[] strings) {
        JSONArray jsonArray = new JSONArray();
        for (String s : strings) {
            jsonArray.put(s);
        }

        return jsonArray;
    }

    public String[] getBcc() {
        return bcc;
    }

    public String getBody() {
        return body;
    }

    public String[] getCc() {
        return cc;
    }

    public String getFrom() {
        return from;
    }

    /**
     * from, to, subject and body are put first. cc and bcc are added only when set, and priority
     * only when non-zero, so 0 means unset and a priority of 0 is never written. With priority 2
     * the output ends with "priority":2.
     */
    public String getJson() {
        JSONObject json = new JSONObject();

        try {
            json.put(FROM_KEY, from);

            json.put(TO_KEY, getJsonArray(to));

            json.put(SUBJECT_KEY, subject);
            json.put(BODY_KEY, body);

            if (cc != null) {
                json.put(CC_KEY, getJsonArray(cc));
            }

            if (bcc != null) {
                json.put(BCC_KEY, getJsonArray(bcc));
            }

            if (priority != 0) {
                json.put(PRIORITY_KEY, priority);
            }

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return "";
    }

    public int getPriority() {
        return priority;
    }

    public String getSubject() {
        return subject;
    }

    public String[] getTo() {
        return to;
    }

    public void setBcc(String[] bcc) {
        this.bcc = bcc;
    }

    public void setCc(String[] cc) {
        this.cc = cc;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @NonNull
    @Override
    public String toString() {
        return getJson();
    }
}
