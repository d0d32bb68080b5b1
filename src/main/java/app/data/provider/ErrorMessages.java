package app.data.provider;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONObject;

/** The text of a failed call: the server's error body (its errorMessage / message) or the thrown error's message. */
public class ErrorMessages {
    public static String fromResult(ApiResult result) {
        if (result.details.errorBody != null) {
            String body = "";
            try (InputStream in = result.details.errorBody.stream; Scanner s = new Scanner(in).useDelimiter("\\A")) {
                body = s.hasNext() ? s.next() : "";
                JSONObject json = new JSONObject(body);
                return json.optString("errorMessage", json.optString("message", body));
            } catch (Exception e) {
                // A body that is not JSON is the text itself; an empty one leaves the thrown error's message.
                if (!body.isEmpty()) return body;
            }
        }
        return result.message != null ? result.message : "";
    }

    /** The service's text for an error key (messages.json), else the key. */
    public static String localize(String message) {
        String text = de.valvidex.sdk.SdkSettings.messagesFromBackend == null ? null : de.valvidex.sdk.SdkSettings.messagesFromBackend.get(message);
        return text != null ? text : message;
    }

    public static String getTitle(String message) { return localize(message + ".title"); }

    public static String getSuggestion(String message) { return localize(message + ".suggestion"); }
}
