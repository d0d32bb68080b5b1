/*
 * Routes three web events, matched on eventName ignoring case. OpenLogin and OpenRegistration set
 * up the native login manager and open its login or registration screen, and OpenInNewWebView
 * launches SelfStandingWebViewActivity on the given link. The NJAccountsManager is built lazily
 * from a ServerConfig assembled out of environment and portal URLs, and it is kept across
 * messages. On a successful login, its listener reports back through the web container callback
 * and then loads the lobby URL. The hosting activity forwards activity results and back presses
 * here so the manager can handle them.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.activity.SelfStandingWebViewActivity;
import com.dalmenia.betdroid_lib.ui.navigation.NJAccountsManager;
import com.dalmenia.betdroid_lib.util.Utility;
import com.google.gson.Gson;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebMessageObserver.WebContainerCallback;
import com.pos.gvc.gvclibrary.model.ServerConfig;
import com.pos.gvc.gvclibrary.poscalls.GsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NJAccountsCCBHandler extends AbstractWebMessageObserver {

    private final HomeActivity mActivity;
    private NJAccountsManager njAccountsManager;

    public NJAccountsCCBHandler(HomeActivity activity) {
        this.mActivity = activity;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        try {
            // Every branch sits in one try, so a missing parameters object, a missing link or the
            // empty-link RuntimeException below is only printed and never propagated.
            if (!isEventMatched(json, "OpenLogin")) {
                if (isEventMatched(json, "OpenRegistration")) {
                    initialiseNativeLoginFlow();
                    openRegistrationFlow();
                } else if (isEventMatched(json, "OpenInNewWebView")) {
                    String url = json.getJSONObject("parameters").getString("link");
                    if (TextUtils.isEmpty(url)) {
                        throw new RuntimeException("No URL in CCB OpenInNewWebView : " + json);
                    }
                    // Open the link in an in-app web view
                    Intent intent = new Intent(mActivity, SelfStandingWebViewActivity.class);
                    // The link goes through Utility.fixUrl first; the title and request extras are
                    // empty strings, and the three enable_ flags below are all false.
                    intent.putExtra("urlContent", Utility.fixUrl(url));
                    intent.putExtra("titleContent", "");
                    intent.putExtra("requestContent", "");
                    intent.putExtra("enable_forward", false);
                    intent.putExtra("enable_backward", false);
                    intent.putExtra("enable_reload", false);
                    mActivity.startActivity(intent);
                }
            } else {
                initialiseNativeLoginFlow();
                openLoginFlow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialiseNativeLoginFlow() {
        // When the activity layout has no native login container, nothing happens and any earlier
        // manager stays as it was.
        View view = mActivity.findViewById(R.id.layout_native_login);
        if (view != null) {
            if (BetdroidApplication.instance().getBrandConfig().hasNativeLogin()) {
                // The manager is created only on the first call and reused afterwards, so its
                // ServerConfig and listener are fixed at that moment.
                njAccountsManager = njAccountsManager == null ?
                        new NJAccountsManager(mActivity, view, getNativeLoginDynaconData(), new NJAccountsManager.Listener() {
                            @Override
                            public void onLoginSuccess(boolean trustedDevice, Map<String, Object> additionalInfo) {
                                WebContainerCallback webContainerCallback = getWebContainerCallback();
                                if (webContainerCallback != null) {
                                    // For a trusted device, a REGISTRATION event carrying only
                                    // accountId, language, accountCurrency and timeStamp is sent
                                    // before POST_LOGIN, which carries the whole additionalInfo
                                    // map; the lobby URL is loaded last.
                                    if (trustedDevice) {
                                        Map<String, Object> registrationInfo = new HashMap<>();
                                        registrationInfo.put("accountId", additionalInfo.get("accountId"));
                                        registrationInfo.put("language", additionalInfo.get("language"));
                                        registrationInfo.put("accountCurrency", additionalInfo.get("accountCurrency"));
                                        registrationInfo.put("timeStamp", additionalInfo.get("timeStamp"));
                                        webContainerCallback.receiveFromWeb(CCBConstants.getFormattedCCBJson("REGISTRATION", registrationInfo));
                                    }
                                    webContainerCallback.receiveFromWeb(CCBConstants.getFormattedCCBJson("POST_LOGIN", additionalInfo));
                                    webContainerCallback.loadUrl2(Utility.constructURL(Prefs.getLobbyurl(mActivity)));
                                }
                            }
                        }) : njAccountsManager;
            } else {
                // Without native login in the brand config, the container is hidden and the
                // manager is dropped, so back presses and activity results are no longer
                // forwarded.
                view.setVisibility(View.GONE);
                njAccountsManager = null;
            }
        }
    }

    /**
     * Builds a string map of endpoint settings, serialises it with Gson and parses it back as a
     * ServerConfig, so each map key must match a ServerConfig JSON field name for its value to
     * land. The POS API URL gets /V3/ appended, and the four portal URLs are the portal base URL
     * joined to the configured paths.
     */
    private ServerConfig getNativeLoginDynaconData() {
        String baseUrl = AppUrls.portal().baseUrl();
        ServerConfig serverConfig = null;
        Map<String, String> config = new HashMap<>();
        config.put("pos_api_url", EnvironmentManager.getPosApiUrl(this.mActivity) + "/V3/");
        config.put("pos_api_accessid", EnvironmentManager.getPosUrls(this.mActivity).partner_id);
        config.put("registration_url", baseUrl + AppConfig.instance().getPortalConfig().getRegistrationPath());
        config.put("forgot_password_url", baseUrl + AppConfig.instance().getPortalConfig().getForgotPasswordPath());
        config.put("post_login_url", baseUrl + AppConfig.instance().getPortalConfig().getPostLoginPath());
        config.put("work_flow_url", baseUrl + AppConfig.instance().getPortalConfig().getWorkflowPath());
        Gson gson = new Gson();
        String json = gson.toJson(config);
        serverConfig = GsonParser.fromJson2(json, ServerConfig.class);
        return serverConfig;
    }

    /**
     * A message without eventName makes getString throw; the exception is logged and the message
     * counts as no match.
     */
    private boolean isEventMatched(JSONObject json, String eventName) {
        try {
            return json.getString("eventName").equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs njAccountsManager to be non-null, which initialiseNativeLoginFlow arranges only when
     * the container view exists and native login is enabled.
     */
    private void openLoginFlow() {
        njAccountsManager.openLoginFlow(true);
    }

    private void openRegistrationFlow() {
        njAccountsManager.register();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (njAccountsManager != null) {
            njAccountsManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns false when no manager exists, so the caller keeps its own back handling.
     */
    public boolean onBackPressed() {
        return njAccountsManager != null && njAccountsManager.onBackPressed();
    }
}
