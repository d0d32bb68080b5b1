/*
 * Installs live read callbacks on a ConfigPageHolder, so each item reports its value from the
 * running app at the moment getValue() is called rather than from a snapshot. mapToAppConfig reads
 * POS, portal, feedback and cashier values from preferences, EnvironmentManager and the AppConfig
 * singleton. mapToOldEnvironmentConfig reads string slots from an EnvironmentConfigData through
 * its tag template. Because each value is re-evaluated on every call, results follow any later
 * change to preferences, app config or the environment data.
 */
package com.dalmenia.betdroid_lib.environments.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.environments.EnvironmentManager;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemStringReadOnly;
import com.dalmenia.betdroid_lib.environments.config_holder.OptionalItemStringReadOnly;
import com.dalmenia.betdroid_lib.util.Utility;

public class EnvMappingReadState {

    /**
     * The raw holder type accepts any ConfigPageHolder; the read-only items installed here are
     * what EnvPageData.init later picks up as initial values.
     */
    public static void mapToAppConfig(@NonNull ConfigPageHolder items) {
        items.POS.baseUrlAccount.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                Context applicationContext = BetdroidApplication.instance().getApplicationContext();
                // With debug enabled, the stored env POS URL is shown, matching what the applier
                // writes in that mode; otherwise the URL resolved by EnvironmentManager is shown.
                if (Utility.isDebugEnabled())
                    return Prefs.getEnvPosApiUrl(applicationContext);
                return EnvironmentManager.getPosApiUrl(applicationContext);
            }
        });

        items.WebPortal.baseUrl.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return Prefs.getEnvBaseUrl(BetdroidApplication.instance());
            }
        });

        items.Feedback.emailAddress.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return AppConfig.instance().getFeedbackConfig().getFeedbackEmail();
            }
        });

        items.Cashier.host.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return AppConfig.instance().getCashierConfig().getCashierUrl();
            }
        });

        items.Cashier.quickDepositBaseUrl.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return AppConfig.instance().getCashierConfig().getQuickDepositUrl();
            }
        });
    }

    /**
     * Values are read from config on each call, so later putValue calls on config show through
     * these items.
     */
    public static void mapToOldEnvironmentConfig(ConfigPageHolder items,
                                                 final EnvironmentConfigData config) {
        items.POS.partnerId.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return config.getValue(config.tags.POS.partnerId);
            }
        });
        // The geo-IP override items use OptionalItemStringReadOnly, which EnvPageData turns into
        // the optional flag of their representation.
        items.GeoIpOverride.countryId.set(new OptionalItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return config.getValue(config.tags.GeoIpOverride.countryId);
            }
        });
        items.GeoIpOverride.ipAddress.set(new OptionalItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return config.getValue(config.tags.GeoIpOverride.ipAddress);
            }
        });
        items.PROXY.xForwardedFor.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                String value;
                // Uses the same precedence as the applier: a non-empty stored X-Forwarded-For
                // preference hides the config value.
                if (TextUtils.isEmpty(Prefs.getXForwardedFor(BetdroidApplication.instance()))) {
                    value = config.getValue(config.tags.PROXY.xForwardedFor);
                } else {
                    value = Prefs.getXForwardedFor(BetdroidApplication.instance());
                }
                return value;
            }
        });
        items.GTM.containerId.set(new ItemStringReadOnly() {
            @NonNull
            @Override
            public String getValue() {
                return config.getValue(config.tags.GTM.containerId);
            }
        });
    }
}
