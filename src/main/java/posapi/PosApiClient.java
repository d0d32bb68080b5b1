/*
 * Sends JSON HTTP requests to a POS API base URL on one background thread and reports the outcome
 * through RequestCallback. The constructor takes the base URL and access id from AppConfig for a
 * standalone brand, or from SingleInitConfig otherwise. It also builds one HttpClient with 20
 * second timeouts. request builds the URL and request on the caller's thread, lets the callback
 * adjust the request, then runs it on the executor, reads the body and calls onSuccess or
 * onFailure. trackApiCall sends a timing event on the paths that reach it.
 */
package posapi;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SingleInitConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.kibana.model.KibanaAPIDetailsEvent;
import com.dalmenia.kibana.model.KibanaEnumType;
import com.dalmenia.kibana.model.KibanaEventTracker;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class PosApiClient {

	public static final String TAG = "a";

	public final String baseUrl;
	public final HttpClient httpClient;
	public final String accessId;
	public final String accessIdHeader = "x-bwin-accessId";
	/**
	 * A pool of one thread, so requests run one at a time in the order they were submitted.
	 */
	public final Executor executor;

	public PosApiClient(AppConfig appConfig)
	{
		if(BetdroidApplication.instance().getBrandConfig().isStandAloneApp()){
			baseUrl = appConfig.getPosApiUrl();
			accessId = appConfig.getPosApiAccessId();
			executor = Executors.newFixedThreadPool(1);
		}else{
			baseUrl = SingleInitConfig.instance().getFinalDataTobeLoaded().getBaseUrlAccount();
			accessId = SingleInitConfig.instance().getFinalDataTobeLoaded().getPartnerId();
			executor = Executors.newFixedThreadPool(1);
		}

		BasicHttpParams params = new BasicHttpParams();
		// Connect and read timeouts are both 20000 ms.
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		httpClient = new DefaultHttpClient(params);
	}
	
	/**
	 * Supplies the method, path and body to request and may add headers in prepareRequest. Failure
	 * codes 0 to 4 mark local conditions; any other code is the HTTP status.
	 */
	public interface RequestCallback {
	    void prepareRequest(HttpRequestBase request);
	    String getMethod();
   		String getPath();
	    String getBody();
	    void onSuccess(String url, JSONObject result) throws JSONException;
	    void onFailure(String url, int errorCode, boolean isAccountClosed);
	}

	public void request(String path, RequestCallback callback) {
		if (callback == null) {
			return;
		}
		try {
			String body = callback.getBody();
			// The entity is built for every request but attached only to POST, so a GET never
			// sends it.
			StringEntity entity = new StringEntity(body);
			entity.setContentType("application/json");

			// For example, baseUrl 'B', path 'user' and callback path 'balance' give
			// 'B/V3/user/balance'.
			final String url = baseUrl + "/V3/" + path + "/" + callback.getPath();
			Logger2.debug(TAG, "url:" + url);

			final HttpRequestBase request;
			// Any method other than exactly "GET" is sent as POST.
			if (callback.getMethod().equals("GET")) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				post.setEntity(entity);
				request = post;
			}
			request.addHeader("Accept", "application/json");
			request.addHeader("Content-Type", "application/json");
			request.addHeader(accessIdHeader, accessId);
			FeaturesConfig featuresConfig = AppConfig.instance().getFeaturesConfig();
			// User-Agent is added only when both the features config and its real-time validation
			// config exist and enable it.
			if(featuresConfig !=null && featuresConfig.getRealTimeValidationConfig()!=null && featuresConfig.getRealTimeValidationConfig().isEnableAddingUserAgent()) {
				request.addHeader("User-Agent", ActivityHelper.agentString(BetdroidApplication.instance()));
			}
			// Runs after the default headers, so the callback gets the last say on the request.
			callback.prepareRequest(request);
			// Taken before queueing, so the tracked duration includes time spent waiting for the
			// single worker.
			final long startTime = System.currentTimeMillis();
			executor.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpResponse response = FirebasePerfHttpClient.execute(httpClient, request);

						HttpEntity entity = response.getEntity();
						StringBuilder body = new StringBuilder();
						if (entity != null) {
							BufferedReader br =
									new BufferedReader(new InputStreamReader(
											entity.getContent()));
							String output;
							try {
								while ((output = br.readLine()) != null) {
									body.append(output);
								}
							} finally {
								br.close();
							}
						} else {
							// A response with no entity is reported as failure code 0 and tracked
							// with the text "0".
							Logger2.info(TAG, "No body in response");
							callback.onFailure(url, 0, false);
							trackApiCall(url, "0", false, startTime, System.currentTimeMillis());
							return;
						}
						Logger2.debug(TAG, "body:" + body.toString());

						int statusCode = response.getStatusLine().getStatusCode();
						Logger2.debug(TAG, "HTTP statusCode:" + statusCode);
						// 403 is handled like 200 and goes to onSuccess. An empty body gives a
						// null result.
						if (statusCode == HttpStatus.SC_OK || statusCode == HttpStatus.SC_FORBIDDEN) {
							String output = body.toString();
							JSONObject result = output.length() != 0 ? new JSONObject(output) : null;
							callback.onSuccess(url, result);
							trackApiCall(url, output, true, startTime, System.currentTimeMillis());
						} else {
							String output = body.toString();
							// A non-JSON error body throws JSONException here, so it ends as code
							// 3 and the status is neither tracked nor reported.
							JSONObject failureResponse = output.length() != 0 ? new JSONObject(output) : null;
							trackApiCall(url, output, false, startTime, System.currentTimeMillis());
							Logger2.debug(TAG, "invalid status code " + statusCode + " failureResponse-" + failureResponse);
							if(failureResponse != null && failureResponse.has("code")) {
								// Body codes 207, 209 and 210 set the account-closed flag. For
								// example, status 401 with body code 209 gives onFailure(url, 401,
								// true).
								if (failureResponse.getInt("code") == 207 || failureResponse.getInt("code") == 209 || failureResponse.getInt("code") == 210) {
									Logger2.debug(TAG, "posserver-failure-response-code " + failureResponse.getInt("code") + "-"+ failureResponse.toString());
									callback.onFailure(url, statusCode, true);
								} else {
									callback.onFailure(url, statusCode, false);
								}
							}else {
								callback.onFailure(url, statusCode, false);
							}
						}

					} catch (ClientProtocolException ex) {
						Logger2.infoWithException(TAG, "ClientProtocolException", ex);
						// Transport and parse errors map to codes 1, 2 and 3, and trackApiCall is
						// not called for them.
						callback.onFailure(url, 1, false);
					} catch (IOException ex) {
						Logger2.infoWithException(TAG, "IOException", ex);
						callback.onFailure(url, 2, false);
					} catch (JSONException ex) {
						Logger2.infoWithException(TAG, "JSONException", ex);
						// Also catches a JSONException thrown by onSuccess, so onFailure can
						// follow an onSuccess call for the same request.
						callback.onFailure(url, 3, false);
					} catch (Exception e){
						// Any other exception, including one thrown by a callback, is only
						// printed; no callback runs.
						e.printStackTrace();
					}
				}
			});
		} catch (UnsupportedEncodingException ex) {
			// Happens before queueing, so code 4 is reported on the caller's thread. When the
			// callback path is null, the URL ends in a slash.
			Logger2.infoWithException(TAG, "UnsupportedEncodingException", ex);
			if (callback.getPath() != null) {
				callback.onFailure(baseUrl + "/V3/" + path + "/" + callback.getPath(), 4, false);
			} else {
				callback.onFailure(baseUrl + "/V3/" + path + "/", 4, false);
			}
		} catch (Exception e){
			// Other setup errors, such as a null method, are only printed and the callback is
			// never told.
			e.printStackTrace();
		}
	}

	/**
	 * Sends a KibanaAPIDetailsEvent with the URL, the response text, the success flag and the
	 * duration, endTime minus startTime in ms. For example, 1000 and 1350 give "350". Any error is
	 * printed and dropped, so tracking cannot break the caller.
	 */
	public final void trackApiCall(String url, String response, boolean successCall, long startTime, long endTime) {
		try {
			KibanaAPIDetailsEvent apiDetailsEvent = new KibanaAPIDetailsEvent();
			// Every call is tagged with the velveTec request type.
			apiDetailsEvent.setRequestType(KibanaEnumType.KibanaAPIRequestType.velveTec.name());
			apiDetailsEvent.setRequestUrl(url);
			apiDetailsEvent.setApiCallDuration(String.valueOf(endTime - startTime));
			apiDetailsEvent.setResponse(response);
			apiDetailsEvent.setResponseStatus(String.valueOf(successCall));
			KibanaEventTracker.getInstance().sendAPIEvent(apiDetailsEvent);
		} catch (Exception e){
			e.printStackTrace();
		}
	}
}
