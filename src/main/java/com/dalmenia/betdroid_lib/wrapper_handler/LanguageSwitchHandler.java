/*
 * Applies a language change announced by the web page to the native app. The event name it listens
 * for depends on a stored preference. The new language comes from the message parameters and is
 * saved. It is then pushed to the locale, tracking, the slider game and, on a background thread,
 * the site-core data.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.BwinLanguage;
import com.dalmenia.betdroid_lib.util.LocaleHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.common_lib.Logger2;
import com.dalmenia.slidergamelib.SliderGameManager;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import org.json.JSONObject;

public class LanguageSwitchHandler extends AbstractWebMessageObserver {

    private static final String LANGUAGE_CHANGED = "LANGUAGE_CHANGED";
    private static final String LANGUAGE_SWITCH_EVENT = "LanguageUpdated";
    private static final String ROUTE_VALUE = "routeValue";
    private static final String NEW_LANGUAGE = "newLanguage";
    private static final String TAG = "LanguageSwitchHandler";

    private final HomeActivity mHomeActivity;

    public LanguageSwitchHandler(HomeActivity activity) {
        this.mHomeActivity = activity;
    }

    /**
     * When the activity exists and the LanguageUpdated preference is on, only "LanguageUpdated"
     * matches; otherwise only "LANGUAGE_CHANGED" does. Either way case is ignored, and a missing
     * eventName gives false.
     */
    private boolean isLanguageSwitchEvent(JSONObject json) {
        try {
            if (mHomeActivity != null && Prefs.isEnableLanguageUpdated(mHomeActivity)) {
                String eventName = json.getString("eventName");
                return eventName.equalsIgnoreCase(LANGUAGE_SWITCH_EVENT);
            } else {
                String eventName = json.getString("eventName");
                return eventName.equalsIgnoreCase(LANGUAGE_CHANGED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isValidCCB(String ccb) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        if (!isLanguageSwitchEvent(json)) {
            return;
        }
        try {
            JSONObject jsonObject = json.getJSONObject("parameters");
            String newLanguage = null;
            // routeValue wins when present; for example, {"routeValue":"de","newLanguage":"fr"}
            // stores "de". If neither key exists, getString throws, the outer catch swallows it,
            // and no language changes.
            if (jsonObject.has(ROUTE_VALUE)) {
                newLanguage = jsonObject.getString(ROUTE_VALUE);
            } else {
                newLanguage = jsonObject.getString(NEW_LANGUAGE);
            }
            // Values that StringHelper treats as empty are skipped, so nothing is saved or
            // updated.
            if (!StringHelper.isEmptyString(newLanguage)) {
                Prefs.setWebLangPref(mHomeActivity, newLanguage);

                BwinLanguage.updateLocale(mHomeActivity);
                // After the locale update, the language is read back from LocaleHelper rather than
                // taken from newLanguage, and that value feeds the tracker and the slider game.
                Logger2.error("Applanguage","LangauageSwitchHAndler after processing mweb ccb:::" + LocaleHelper.getCurrentLanguage());
                TrackerHandler.getInstance().updateLanguage();
                SliderGameManager.changeLocale(LocaleHelper.getCurrentLanguage());
                // The site-core refresh runs on a new thread, so messageFromWeb returns without
                // waiting for PosManager.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BetdroidApplication.instance().setSiteCoreData(PosManager.instance().getSiteCoreData());
                    }
                }).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
