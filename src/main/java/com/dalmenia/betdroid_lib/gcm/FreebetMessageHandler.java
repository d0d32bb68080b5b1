/*
 * Turns a free-bet push message into a notification. handleMessage reads the JSON payload under
 * "f" from the message Bundle, parses it into FreebetInAppNotificationData, and adds the long
 * title and the whole bundle as JSON. It then posts the work to the application's Handler. There,
 * the current activity gets the chance to show an in-app notification, and a system notification
 * is sent when it cannot. Messages without "f", or with a payload that fails to parse, are dropped
 * silently.
 */
package com.dalmenia.betdroid_lib.gcm;

import android.content.Context;
import android.os.Bundle;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.freebet.FreeBet;
import com.dalmenia.betdroid_lib.freebet.FreebetInAppNotification;
import com.dalmenia.betdroid_lib.freebet.FreebetInAppNotificationData;
import com.dalmenia.betdroid_lib.ui.activity.AbstractActivityWithAppMenu;
import com.dalmenia.betdroid_lib.ui.view.InAppNotificationTarget;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.betdroid_lib.util.Utility;

import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FreebetMessageHandler implements GcmMessageHandler {

    /**
     * The only key read from the message Bundle besides FREEBET_LONG_TITLE_KEY; the other keys
     * name fields inside the JSON payload.
     */
    private static final String FREEBET_PAYLOAD_KEY = "f";

    private static final String FREEBET_LONG_TITLE_KEY = "Message";
    private static final String FREEBET_PAYLOAD_TITLE_KEY = "title";
    private static final String FREEBET_PAYLOAD_SPORT_KEY = "s";
    private static final String FREEBET_PAYLOAD_REGION_KEY = "r";
    private static final String FREEBET_PAYLOAD_LEAGUE_KEY = "l";

	private static final String FREEBET_PAYLOAD_TYPE_KEY = "t";
	private static final String FREEBET_PAYLOAD_AMOUNT_KEY = "a";
	private static final String FREEBET_PAYLOAD_CURRENCY_KEY = "c";
	private static final String FREEBET_PAYLOAD_CHANNEL_KEY = "ch";

    private static final String FREEBET_PAYLOAD_URL_KEY = "url";

    private static final String FREEBET_PAYLOAD_IAB = "iab";

	public FreebetMessageHandler() {
	}

	/**
	 * In-app display is tried only when the current content activity implements
	 * InAppNotificationTarget and accepts the notification. A null activity fails the instanceof
	 * test, so it also leads to the system notification.
	 */
	private static void handleMessageInUiThread(Context context, FreebetInAppNotificationData freebetData) {
		AbstractActivityWithAppMenu activity = AppHelper.getInstance().getCurrentContentActivity();
		if (activity instanceof InAppNotificationTarget) {
			InAppNotificationTarget notificationTarget = (InAppNotificationTarget) activity;
			if (notificationTarget.tryToShowInAppNotification(new FreebetInAppNotification(freebetData))) {
				return;
			}
		}
		// show system notification if could not load in-app notification
		SystemHelper.sendFreebetNotification(context, freebetData.title, freebetData.longTitle, freebetData.url, freebetData.jsonPayload);
	}

	public static void dispatchMessageToUi(final Context context, final FreebetInAppNotificationData freebetData) {
		handleMessageInUiThread(context, freebetData);
	}

	@Override
	public void handleMessage(Context context, final Bundle bundle) {
		// A message without the free-bet key is not meant for this handler and is ignored.
		if (!bundle.containsKey(FREEBET_PAYLOAD_KEY)) {
			return;
		}

        final FreebetInAppNotificationData freebetData;
        final String freebetPayloadString = bundle.getString(FREEBET_PAYLOAD_KEY);

        try {
            freebetData = parseFreebetMessagePayload(freebetPayloadString);
		} catch (JSONException e) {
			// ignore. bad incoming data
            return;
        }
            
        // The long title is read from the Bundle, not from the JSON payload.
        freebetData.longTitle = bundle.getString(FREEBET_LONG_TITLE_KEY);
		// The whole Bundle, including the raw "f" string, becomes jsonPayload.
		freebetData.jsonPayload = Utility.convertBundleToJson(bundle);

		// The cast requires the application to be a BetdroidApplication; UI work then runs on that
		// application's Handler instead of the calling thread.
		final Context applicationContext = context.getApplicationContext();
		((BetdroidApplication) applicationContext).getHandler().post(new Runnable() {
			@Override
			public void run() {
				FreebetMessageHandler.dispatchMessageToUi(applicationContext, freebetData);
			}
		});
	}

    /**
     * Every field is optional, and an absent key leaves the default of a new
     * FreebetInAppNotificationData. Sport, region and league are nested objects with an int "i"
     * and a string "n"; for example {"s":{"i":4,"n":"Tennis"},"a":5} sets sportId 4, sportName
     * Tennis and amount 5.0. A present key holding the wrong type throws JSONException.
     */
    private FreebetInAppNotificationData parseFreebetMessagePayload(String freebetPayloadString) throws JSONException {
        FreebetInAppNotificationData freebetData = new FreebetInAppNotificationData();
        JSONObject json = new JSONObject(freebetPayloadString);

        if (json.has(FREEBET_PAYLOAD_SPORT_KEY)) {
            JSONObject sport = json.getJSONObject(FREEBET_PAYLOAD_SPORT_KEY);
            if (sport.has("i")) {
                freebetData.sportId = sport.getInt("i");
            }
            if (sport.has("n")) {
                freebetData.sportName = sport.getString("n");
            }
        }

        if (json.has(FREEBET_PAYLOAD_REGION_KEY)) {
            JSONObject region = json.getJSONObject(FREEBET_PAYLOAD_REGION_KEY);
            if (region.has("i")) {
                freebetData.regionId = region.getInt("i");
            }
            if (region.has("n")) {
                freebetData.regionName = region.getString("n");
            }
        }

        if (json.has(FREEBET_PAYLOAD_LEAGUE_KEY)) {
            JSONObject league = json.getJSONObject(FREEBET_PAYLOAD_LEAGUE_KEY);
            if (league.has("i")) {
                freebetData.leagueId = league.getInt("i");
            }
            if (league.has("n")) {
                freebetData.leagueName = league.getString("n");
            }
        }

        if (json.has(FREEBET_PAYLOAD_TITLE_KEY)) {
            freebetData.title = json.getString(FREEBET_PAYLOAD_TITLE_KEY);
        }

        if (json.has(FREEBET_PAYLOAD_TYPE_KEY)) {
            freebetData.type = parseLeaguesType(json.getInt(FREEBET_PAYLOAD_TYPE_KEY));
        }

        if (json.has(FREEBET_PAYLOAD_AMOUNT_KEY)) {
            freebetData.amount = json.getDouble(FREEBET_PAYLOAD_AMOUNT_KEY);
        }

        if (json.has(FREEBET_PAYLOAD_CURRENCY_KEY)) {
            freebetData.currency = json.getString(FREEBET_PAYLOAD_CURRENCY_KEY);
        }

        if (json.has(FREEBET_PAYLOAD_CHANNEL_KEY)) {
            freebetData.channels = parseChannels(json.getJSONArray(FREEBET_PAYLOAD_CHANNEL_KEY));
        }

        if (json.has(FREEBET_PAYLOAD_URL_KEY)) {
            freebetData.url = json.getString(FREEBET_PAYLOAD_URL_KEY);
        }

        // Each element is followed by a newline, so ["a","b"] becomes "a\nb\n".
        if (json.has(FREEBET_PAYLOAD_IAB)) {
            final JSONArray inAppPayload = json.getJSONArray(FREEBET_PAYLOAD_IAB);
            final StringBuilder result = new StringBuilder();
            for (int i = 0; i < inAppPayload.length(); i++) {
                result.append((inAppPayload.get(i) + "\n"));
            }
            freebetData.inAppBody = result.toString();
        }

        return freebetData;
    }

    /**
     * 0 maps to Livebook and 1 to Mainbook; any other value falls through to Mixed.
     */
    private FreeBet.LeaguesType parseLeaguesType(int type) {
		switch (type) {
			case 0:
				return FreeBet.LeaguesType.Livebook;
			case 1:
				return FreeBet.LeaguesType.Mainbook;
		}
		return FreeBet.LeaguesType.Mixed;
	}

    /**
     * Matching is case-insensitive: web becomes Desktop, mobileweb becomes Mobile and mobilenative
     * becomes Native. Unknown names are skipped, repeats collapse in the EnumSet, and an empty
     * array gives an empty set.
     */
    private EnumSet<FreeBet.ChannelType> parseChannels(JSONArray jsonChannels) throws JSONException {
        if (jsonChannels == null) {
            return null;
        }
        EnumSet<FreeBet.ChannelType> result = EnumSet.noneOf(FreeBet.ChannelType.class);
        for (int i = 0; i < jsonChannels.length(); ++i) {
            String channelName = jsonChannels.getString(i);
            if ("web".equalsIgnoreCase(channelName)) {
                result.add(FreeBet.ChannelType.Desktop);
            } else if ("mobileweb".equalsIgnoreCase(channelName)) {
                result.add(FreeBet.ChannelType.Mobile);
            } else if ("mobilenative".equalsIgnoreCase(channelName)) {
                result.add(FreeBet.ChannelType.Native);
            }
        }
        return result;
    }
}
