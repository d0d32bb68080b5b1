/*
 * Pulls terms-and-conditions texts out of a JSON document and reads raw resources into strings.
 * TaCDataFromJson expects an Item object holding a Fields array of Key/Content pairs and an Items
 * array of keyed entries with their own Fields, and reads four texts through the two private
 * lookup helpers. getRAWResJsonString is a separate helper that returns a raw resource's text.
 */
package com.dalmenia.betdroid_lib.util;

import android.content.res.Resources;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.common_lib.Logger2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class with util methods for json strings handling
 */
public class JsonUtils {

    private static final String TAG = "com.dalmenia.betdroid_lib.util." + JsonUtils.class.getSimpleName();

    private JsonUtils() {

    }

    /**
     * Get Terms and Condition values from Json string
     *
     * @param json json string
     * @return TaC content
     */
    public static com.dalmenia.betdroid_lib.login.TaCContent TaCDataFromJson(String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            // A missing Item, Fields or Items, or any scanned entry without a Key, throws and
            // makes the whole method return null, so callers must handle null.
            JSONObject obj = jsonObj.getJSONObject("Item");
            JSONArray fields = obj.getJSONArray("Fields");
            JSONArray items = obj.getJSONArray("Items");

            String text = textFromFieldsJson(fields, "text");
            // Swaps a fixed placeholder element in the text for a web address built from the
            // label_url string resource.
            text = text.replace("<var class=\"phDic\" contenteditable=\"true\" " +
                            "type=\"dic\">CE7E0B50-1156-44B5-B841-BCF1D227C506/mLabelDomainName" +
                            "</var>",
                    "http://" + BetdroidApplication.instance().getResources().getString(R.string.label_url));
            // Absent keys do not fail: each lookup yields an empty string instead.
            String checkBoxTxt = textFromItemsJson(items, "text", "checkboxtext");
            String title = textFromFieldsJson(fields, "title");
            String submitButtonTxt = textFromItemsJson(items, "label", "submitbutton");

            return new com.dalmenia.betdroid_lib.login.TaCContent(text, checkBoxTxt, title, submitButtonTxt);
        } catch (JSONException e) {
            Logger2.errorWithException("TaCDataFromJson", "JSONException", e);
            return null;
        } catch (Exception e) {
            Logger2.errorWithException("TaCDataFromJson", "Exception", e);
            return null;
        }
    }

    /**
     * Get json string from RAW resources
     *
     * @return json string
     */
    public static String getRAWResJsonString(Resources res, int resId) {
        InputStream is = res.openRawResource(resId);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            // Copies 1024 chars at a time; on a read error the text read so far is returned, which
            // may be empty, and the stream is still closed in finally.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    private static String textFromFieldsJson(JSONArray fields, String keyValue) throws JSONException {
        for (int i = 0; i < fields.length(); i++) {
            JSONObject field = fields.getJSONObject(i);
            // The first field with the key wins; if none has it, the result is an empty string.
            if (field.getString("Key").equals(keyValue)) {
                return field.getString("Content");
            }
        }
        return "";
    }

    private static String textFromItemsJson(JSONArray items, String fieldName, String keyValue) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // Only the first item with the key is searched, so if it lacks the field the result is
            // empty even when a later item with the same key has it.
            if (item.getString("Key").equals(keyValue)) {
                JSONArray fields = item.getJSONArray("Fields");
                return textFromFieldsJson(fields, fieldName);
            }
        }
        return "";
    }

}
