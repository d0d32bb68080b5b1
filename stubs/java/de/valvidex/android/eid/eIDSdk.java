// Stand-in for the eID SDK (de.valvidex.android.eid), which is not in the app's first commit and no registry serves:
// the app is built against these members, and the SDK is absent at run time (getInstance throws NoClassDefFoundError),
// so the video screen's own missing-SDK path runs.
package de.valvidex.android.eid;

import java.util.HashMap;
import java.util.Map;

public class eIDSdk {
    /** The settings handed in before initialize. */
    public static final Map<String, Object> settings = new HashMap<>();

    public static eIDSdk getInstance() {
        throw new NoClassDefFoundError("de/valvidex/android/eid/eIDSdk");
    }

    public void initialize(android.app.Activity activity) { }

    public static void setShowTermsConditionsEID(boolean value, android.content.Context context) { settings.put("showTermsConditionsEID", value); }

    public static void setModels_clientInfoLanguage(String value) { settings.put("clientInfoLanguage", value); }

    public static void setCompanyId(String value) { settings.put("companyId", value); }

    public static void setAppURL(String value) { settings.put("AppURL", value); }

    public static void setAppkey(String value) { settings.put("Appkey", value); }

    public static void setAuthadaProductionUrl(String value) { settings.put("AuthadaProductionUrl", value); }

    public static void setAuthadaStagingUrl(String value) { settings.put("AuthadaStagingUrl", value); }

    public static void setChangePinEID(boolean value) { settings.put("ChangePinEID", value); }

    public static void setDarkModeEnabled(boolean value) { settings.put("DarkModeEnabled", value); }

    public static void setEnableEIDQES(boolean value) { settings.put("EnableEIDQES", value); }

    public static void setEnableIDCaptureEID(boolean value) { settings.put("EnableIDCaptureEID", value); }

    public static void setIDnowSDKEndpoint(String value) { settings.put("IDnowSDKEndpoint", value); }

    public static void setMessagesfromBackend(java.util.Map<String, String> value) { settings.put("MessagesfromBackend", value); }

    public static void setNewBrand(boolean value) { settings.put("NewBrand", value); }

    public static void setPhoneNumber(String value) { settings.put("PhoneNumber", value); }

    public static void setShowDialogsWithIcon(boolean value) { settings.put("ShowDialogsWithIcon", value); }

    public static void setShowIDnowLogo(boolean value) { settings.put("ShowIDnowLogo", value); }

    public static void setShowPoweredBy(boolean value) { settings.put("ShowPoweredBy", value); }

    public static void setStandaloneEID(boolean value) { settings.put("StandaloneEID", value); }

    public static void setTransactionToken(String value) { settings.put("TransactionToken", value); }
}
