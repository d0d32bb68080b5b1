/*
 * Converts an FCM push's data map into a Bundle of string attributes for a notification: title,
 * body, media URLs, campaign id, deep link and notification type. A single shared instance is
 * created lazily. Parsing runs top to bottom inside one try block, so a failure keeps the keys
 * already added and skips the rest. deepLink (when found) and notificationType are added after the
 * try block, whether or not parsing failed.
 */
package com.norvomex.lib_dortatix;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DortatixMessageParser {
    public String notificationType = "iol";
    public static DortatixMessageParser instance;

    public final TaggedLogger logger;

    public DortatixMessageParser(){
        logger = TaggedLogger.create(this.getClass().getSimpleName());
    }
    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized DortatixMessageParser getInstance(){
        if(instance == null){
            instance = new DortatixMessageParser();
        }
        return instance;
    }
    public Bundle buildBundle(RemoteMessage remoteMessage) {
        Map<String, Object> stringMap = new HashMap<>();
        String bicon = "";
        String url = "";
        try {
            Map<String, String> map = remoteMessage.getData();
            stringMap.put("title", map.get("title"));
            stringMap.put("body", map.get("alert"));
            // A value that is already a URL is used as it is; otherwise it goes through
            // buildImageUrl, so bicon "abc" becomes buildImageUrl("abc").
            bicon = map.containsKey("bicon") ? remoteMessage.getData().get("bicon") : "";
            if (bicon != null && !bicon.isEmpty()) {
                if (DortatixManager.isValidUrl(bicon)) {
                    stringMap.put("media_url", bicon);
                } else {
                    stringMap.put("media_url", DortatixManager.buildImageUrl(bicon));
                }
            }
            // If "custom" is absent, json is null and the toString call throws, so the catch skips
            // every later key.
            String json = map.get("custom");
            JSONObject jsonObject = new JSONObject(json.toString());
            //plain push data
            JSONObject kMessage = jsonObject.optJSONObject("a").optJSONObject("k.message");
            JSONObject data = kMessage.optJSONObject("data");
            String id = data.optString("id");
            stringMap.put("campaignId", id);
            // Only logged; the bundle's campaignId is the string id read from data.
            int campaignId = jsonObject.optJSONObject("a").optInt("campaignId");
            logger.debug("campaignId-" + campaignId);
            String fallback_url = jsonObject.optJSONObject("a").optString("fallback_media_url");
            if (!fallback_url.isEmpty()) {
                stringMap.put("fallback_media_url", fallback_url);
            }

            // Reached only after the id was read, so delivery is tracked only for pushes whose
            // nested path parsed.
            DortatixTracker2.trackPushDelivered(id);
            url = jsonObject.optString("u");

        } catch (Exception e) {
            logger.debug("FCM: json parsing: " + remoteMessage.getData());
        }
        // url stays empty when parsing failed before "u" was read, and then no deepLink key is
        // added.
        if (!url.isEmpty()) {
            stringMap.put("deepLink", url);
        }
        stringMap.put("notificationType", notificationType);

        Bundle customPushLocalyticsAttributes = new Bundle();

        // Every value put above is a String or null, so the cast holds; a missing title or alert
        // gives a null entry.
        for (Map.Entry<String, Object> each : stringMap.entrySet()) {
            customPushLocalyticsAttributes.putString(each.getKey(), (String) each.getValue());
        }
        logger.debug("FCM: message final bundle: " + customPushLocalyticsAttributes.toString());
        return customPushLocalyticsAttributes;
    }
}
