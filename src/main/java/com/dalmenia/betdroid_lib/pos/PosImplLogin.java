/*
 * Performs the account login call against a base URI. login builds a JSON body from escaped
 * credentials, an optional date of birth and the language prefix, along with fixed JSON headers.
 * requestJSON posts these to Authentication.svc/Login with up to two attempts and turns network,
 * URI, non-200 and other failures into exceptions. login then builds a LoginResponse from the body
 * through PosImpl, or an error LoginResponse from whatever was thrown, and records userId as the
 * user name.
 */
package com.dalmenia.betdroid_lib.pos;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.exceptions.DataRefreshException;
import com.dalmenia.betdroid_lib.exceptions.HttpConnectionError;
import com.dalmenia.betdroid_lib.login.LoginResponse;
import com.dalmenia.betdroid_lib.network.http.HttpHelper;
import com.dalmenia.betdroid_lib.network.http.HttpResponse;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.common_lib.Logger2;
import com.turbomanage.httpclient.ParameterMap;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PosImplLogin {

    private static final String TAG = PosImplLogin.class.getName();


    private static void printLogMessage(@NonNull Exception e) {
        Logger2.errorWithException(
          TAG,
          e.toString(),
          e
        );
    }

    private static void printLogMessage(String message) {
        Logger2.debug(
          TAG,
          message
        );
    }

    /**
     * Any Exception raised while requesting or building the response is caught and returned as an
     * error LoginResponse, so callers inspect the result instead of catching.
     */
    public @NonNull
    static LoginResponse login(String userId, String password, @NonNull URI baseURI, String accessId, String userAgent, Date dateOfBirth) {
        LoginResponse loginResponse;
        String requestJSON;

        final String locale = BwinLanguage.getLanguagePrefix();

        // credentials are quoted and escaped as JSON string literals
        if (dateOfBirth != null) {
            // Sends the date as /Date(epoch millis)/. For example, a Date whose getTime() is
            // 86400000 yields /Date(86400000)/.
            String dateOfBirthAsString = "/Date(" + dateOfBirth.getTime() + ")/";
            requestJSON = String.format("{\"username\":%s, \"password\":%s, \"dateOfBirth\":\"%s\", \"language\":\"%s\"}",
                                        JSONObject.quote(userId), JSONObject.quote(password), dateOfBirthAsString, locale);
        } else {
            // Without a date of birth, the dateOfBirth key is left out of the body entirely rather
            // than sent as null.
            requestJSON = String.format("{\"username\":%s, \"password\":%s, \"language\":\"%s\"}",
                                        JSONObject.quote(userId), JSONObject.quote(password), locale);
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("x-bwin-accessId", accessId);
        headers.put("Accept-Language", locale);
        headers.put("User-Agent", userAgent);
        headers.put("Content-Type", "application/json");
        headers.put("Accept-Encoding", "gzip");


        String jsonResponse;

        try {
            jsonResponse = requestJSON("Authentication.svc/Login", requestJSON, baseURI, headers);

            loginResponse = PosImpl.makeLoginResponse(jsonResponse);
            // If makeLoginResponse yields no user data, this call throws NullPointerException,
            // which the last catch turns into an error response.
            loginResponse.getUserData().setUserName(userId);
        } catch (ResponseError e) {
            // Not logged here because requestJSON already logged it before rethrowing.
            loginResponse = PosImpl.makeErrorLoginResponse(e);
        } catch (JSONException e) {
            printLogMessage(e);
            loginResponse = PosImpl.makeErrorLoginResponse(e);
        } catch (Exception e) {
            printLogMessage(e);
            loginResponse = PosImpl.makeErrorLoginResponse(e);
        }

        return loginResponse;
    }

    /**
     * Generic send request method. Returns the response body.
     */
    private static String requestJSON(String urlComponent,
                                      String jsonRequestBody,
                                      URI baseURI, Map<String, String> headers)
      throws
      ResponseError {
        try {
            // The path is appended to baseURI's string with no separator, so baseURI must end with
            // a slash for Authentication.svc/Login to become its own path segment.
            String theURL = PosImpl.getURIWithParams(baseURI.toString() + urlComponent, new ParameterMap()).toString();

            printLogMessage("sending login request");

            HttpResponse httpResponse = null;
            // At most two POSTs are made. A null response or status 0 counts as no connection and
            // triggers the second try, while any real status, errors included, ends the loop.
            int attempts = 2;
            while (attempts > 0) {

                HttpHelper httpHelper = HttpHelper.instance();
                httpResponse = httpHelper
                  .performPost(
                    theURL,
                    "application/json",
                    jsonRequestBody.getBytes(),
                    headers,
                    null
                  );

                if (httpResponse != null && httpResponse.getStatus() != 0) {

                    break;
                }
                attempts--;
            }

            // Reached when both attempts failed. The HttpConnectionError catch below logs this and
            // wraps it in a new HttpConnectionError.
            if (httpResponse == null || httpResponse.getStatus() == 0) {
                throw new HttpConnectionError("Network error!");
            }

            printLogMessage(String.format("Statuscode is: %s", httpResponse.getStatus()));

            // first check if the status code was successful
            if (httpResponse.getStatus() != HttpURLConnection.HTTP_OK) {

                // An error body must be a JSON object with an integer code and a string message,
                // while values is optional and defaults to empty. A body that is not JSON or lacks
                // code or message throws JSONException, which the last catch turns into
                // DataRefreshException instead of ResponseError.
                JSONObject errorJson = new JSONObject(httpResponse.getBodyAsString());

                String values = "";
                if (errorJson.has("values")) {
                    values = errorJson.getString("values");
                }

                throw new ResponseError(
                  httpResponse.getStatus(),
                  errorJson.getInt("code"),

                  errorJson.getString("message"),

                  values
                );
            }

            // extract the session token from the response headers
            Map<String, ?> headerFields = httpResponse.getHeaders();
            String newToken = null;
            if (headerFields.containsKey("x-bwin-session-token")) {
                newToken = headerFields
                  .get("x-bwin-session-token")
                  .toString();

                // Drops the first and last character of the header value's string form. A value
                // shorter than two characters makes substring throw, which also ends as
                // DataRefreshException.
                newToken = newToken.substring(1, newToken.length() - 1);
            }

            return httpResponse.getBodyAsString();
        } catch (ResponseError e) {
            printLogMessage(e);
            throw e;
        } catch (HttpConnectionError e) {
            printLogMessage(e);
            // HttpConnectionError and DataRefreshException are thrown without a throws clause, so
            // they are unchecked. login still receives them through its generic Exception branch.
            throw new HttpConnectionError(e);
        } catch (URISyntaxException e) {
            // URI syntax failures are reported as HttpConnectionError rather than
            // DataRefreshException.
            printLogMessage(e);
            throw new HttpConnectionError(e);
        } catch (Exception e) {
            printLogMessage(e);
            throw new DataRefreshException(e);
        }
    }
}
