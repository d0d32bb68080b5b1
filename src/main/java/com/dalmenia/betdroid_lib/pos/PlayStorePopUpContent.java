package com.dalmenia.betdroid_lib.pos;

import com.dalmenia.betdroid_lib.nativeNetwork.StringResourcesService;

import java.util.HashMap;
import java.util.Map;

/**
 * SiteCore texts of the location, permission and educational pop-ups, by key.
 */
public class PlayStorePopUpContent {

    /**
     * Keys of the location and permission pop-up texts.
     */
    private static final String[] LOCATION_KEYS = {
            "location_bluetooth_perm_tittle", "location_bluetooth_perm_desc",
            "location_app_perm_desc", "location_app_perm_block_popup_title", "location_app_perm_block_popup_desc",
            "location_service_popup_desc", "location_service_block_popup_title", "location_service_block_popup_desc",
            "camera_permission_title", "camera_permission_description",
            "educational_popup_title", "educational_popup_description",
            "educational_popup_ok_button_text", "educational_popup_cancel_button_text",
            "allow_button", "ok_button", "cancel_button", "settings_button"
    };

    private final HashMap<String, String> parameters;

    public PlayStorePopUpContent(Map<String, String> parameters) {
        this.parameters = parameters != null ? new HashMap<>(parameters) : new HashMap<String, String>();
    }

    /**
     * The texts by key; never null.
     */
    public HashMap<String, String> getParameters() {
        return parameters;
    }

    /**
     * The pop-up texts of the Nevada (stadium) app, which has no SiteCore: each pop-up key that the
     * Nevada string resources hold a non-empty text for, with that text.
     */
    public static HashMap<String, String> getLocationParametersForNevada() {
        HashMap<String, String> parameters = new HashMap<>();
        StringResourcesService strings = StringResourcesService.getInstance();
        for (String key : LOCATION_KEYS) {
            String value = strings.getString(key);
            if (value != null && !value.isEmpty()) {
                parameters.put(key, value);
            }
        }
        return parameters;
    }
}
