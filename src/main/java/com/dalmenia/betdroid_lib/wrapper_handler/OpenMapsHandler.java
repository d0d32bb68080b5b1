/*
 * Passes a location from an OPEN_MAPS web event to ActivityHelper, either to show it on a map or
 * to open navigation to it, provided the open-map feature is enabled in the features config.
 * Coordinates, name, address and a navigation switch come from the message parameters. The config
 * then decides whether the target goes out as latitude and longitude or as a text query built from
 * the name and address.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.FeaturesConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.MapConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.Navigation;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.OpenMapConfig;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenMapsHandler extends AbstractWebMessageObserver {

    private static final String TAG = "OpenMapsHandler";

    private final HomeActivityWrapper mHomeActivity;

    public OpenMapsHandler(HomeActivityWrapper activity) {
        this.mHomeActivity = activity;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    private boolean isOpenMapEvent(@NonNull JSONObject json) {
        try {
            // A missing eventName makes getString throw JSONException, which is logged and treated
            // as no match; any other exception also gives false, without logging.
            return json.getString("eventName").equalsIgnoreCase("OPEN_MAPS");
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!isOpenMapEvent(json)) {
            return;
        }
        OpenMapConfig openMapConfig = AppConfig.instance().getFeaturesConfig().getOpenMapConfig();
        if (!openMapConfig.isEnable()) {
            return;
        }
        try {
            // Without a parameters object the event is dropped silently.
            if (json.has("parameters")) {
                JSONObject keys = json.getJSONObject("parameters");

                // optDouble gives NaN for a missing or non-numeric value, and optBoolean gives
                // false, so an event without enableNavigation shows a map rather than navigation.
                double latitude = keys.optDouble("latitude");
                double longitude = keys.optDouble("longitude");

                boolean enableDirections = keys.optBoolean("enableNavigation");

                // The trailing space separates the name from the address when the two are joined;
                // for example, name Shop and address 1 Main St give Shop 1 Main St, while an
                // absent name leaves only a leading space.
                String shopName = keys.optString("name") + " ";
                String shopAddress = keys.optString("address");

                AppConfig appConfig = AppConfig.instance();
                if (appConfig != null) {
                    FeaturesConfig featuresConfig = appConfig.getFeaturesConfig();
                    if (featuresConfig != null) {
                        OpenMapConfig config = featuresConfig.getOpenMapConfig();

                        if (enableDirections) {
                            Navigation locNavigation = config.getNavigation();
                            String navigationUri = locNavigation.getUri();

                            // isLocation selects coordinate-based navigation; otherwise the joined
                            // name and address text is used.
                            if (locNavigation.isLocation()) {
                                ActivityHelper.openLocationNavigationInMaps(mHomeActivity, navigationUri, latitude, longitude);
                            } else {
                                ActivityHelper.openLocationNavigationAddress(mHomeActivity, navigationUri, shopName + shopAddress);
                            }
                        } else {
                            MapConfig mapConfig = config.getMapConfig();
                            String mapUri = mapConfig.getUri();

                            // The coordinate variant also receives shopName, while the text
                            // variant uses the joined name and address and does not take mapUri.
                            if (mapConfig.isLocation()) {
                                ActivityHelper.openLocationInGoogleMaps(mHomeActivity, mapUri, latitude, longitude, shopName);
                            } else {
                                ActivityHelper.openLocationInGoogleMaps(mHomeActivity, shopName + shopAddress);
                            }
                        }
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
