/*
 * Installs apply callbacks on a ConfigPageHolder of ItemApplyValue items, so that each item writes
 * its value into a target config object when its apply() runs. The DynaconConfigInfo overload
 * covers the app-level POS, portal, feedback and cashier settings. The DynaconConfigInitInfo
 * overload installs callbacks for the same five items. mapToOldEnvironmentConfig writes into
 * string slots of an EnvironmentConfigData through its tag template. Callbacks capture the target
 * by reference, so apply() writes into that object whenever it is finally called, not at mapping
 * time. Some callbacks read stored preferences first and then ignore the item's own value.
 */
package com.dalmenia.betdroid_lib.environments.config;

import android.text.TextUtils;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ItemApplyValue;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInitInfo;
import com.dalmenia.betdroid_lib.util.Utility;

import java.util.ArrayList;

public class EnvMappingApplyState {

    /**
     * Nothing is written into configInfo here; values reach it only when apply() is later invoked
     * on the installed items.
     */
    public static void mapToAppConfig(ConfigPageHolder<ItemApplyValue> items, DynaconConfigInfo configInfo) {
        items.POS.baseUrlAccount.set(new ItemApplyValue() {
            @Override
            public void apply() {
                // The POS setting takes a list, so the single URL is wrapped in one. When debug is
                // enabled, the stored env POS URL wins and the item's value is never read;
                // otherwise the item's value is used.
                ArrayList<String> posApiUrls = new ArrayList<>();
                if (Utility.isDebugEnabled()) {
                    posApiUrls.add(Prefs.getEnvPosApiUrl(BetdroidApplication.instance()));
                } else {
                    posApiUrls.add(getValue());
                }
                configInfo.servicesConfig.setPosApiUrl(posApiUrls);
            }
        });

        items.WebPortal.baseUrl.set(new ItemApplyValue() {
            @Override
            public void apply() {
                // The portal URL always comes from the stored env base URL preference; the item's
                // own value is not consulted.
                String baseUrl = Prefs.getEnvBaseUrl(BetdroidApplication.instance());
                configInfo.portalConfig.setPortalUrl(baseUrl);
            }
        });

        items.Feedback.emailAddress.set(new ItemApplyValue() {
            @Override
            public void apply() {
                configInfo.feedbackConfig.setFeedbackEmail(getValue());
            }
        });
        items.Cashier.host.set(new ItemApplyValue() {
            @Override
            public void apply() {
                configInfo.cashierConfig.setCashierUrl(getValue());
            }
        });
        items.Cashier.quickDepositBaseUrl.set(new ItemApplyValue() {
            @Override
            public void apply() {
                configInfo.cashierConfig.setQuickDepositUrl(getValue());
            }
        });
    }

    public static void mapToAppConfig(ConfigPageHolder<ItemApplyValue> items, DynaconConfigInitInfo dynaconConfigInitInfo) {
        items.POS.baseUrlAccount.set(new ItemApplyValue() {
            @Override
            public void apply() {
                ArrayList<String> posApiUrls = new ArrayList<>();
                posApiUrls.add(getValue());
            }
        });

        items.WebPortal.baseUrl.set(new ItemApplyValue() {
            @Override
            public void apply() {}
        });

        items.Feedback.emailAddress.set(new ItemApplyValue() {
            @Override
            public void apply() {}
        });
        items.Cashier.host.set(new ItemApplyValue() {
            @Override
            public void apply() {}
        });
        items.Cashier.quickDepositBaseUrl.set(new ItemApplyValue() {
            @Override
            public void apply() {}
        });
    }

    /**
     * Each applier writes the item's value into the config slot addressed by the matching template
     * tag, so the item and tag trees must line up, for example items.POS.partnerId to
     * config.tags.POS.partnerId.
     */
    public static void mapToOldEnvironmentConfig(ConfigPageHolder<ItemApplyValue> items, final EnvironmentConfigData config) {
        items.POS.partnerId.set(new ItemApplyValue() {
            @Override
            public void apply() {
                config.putValue(config.tags.POS.partnerId, getValue());
            }
        });
        items.GeoIpOverride.countryId.set(new ItemApplyValue() {
            @Override
            public void apply() {
                config.putValue(config.tags.GeoIpOverride.countryId, getValue());
            }
        });
        items.GeoIpOverride.ipAddress.set(new ItemApplyValue() {
            @Override
            public void apply() {
                config.putValue(config.tags.GeoIpOverride.ipAddress, getValue());
            }
        });
        items.PROXY.xForwardedFor.set(new ItemApplyValue() {
            @Override
            public void apply() {
                String value;
                // A non-empty stored X-Forwarded-For preference overrides the item's value; a null
                // or empty preference falls back to getValue(). For example, preference "" and
                // item value v writes v.
                if (TextUtils.isEmpty(Prefs.getXForwardedFor(BetdroidApplication.instance()))) {
                    value = getValue();
                } else {
                    value = Prefs.getXForwardedFor(BetdroidApplication.instance());
                }
                config.putValue(config.tags.PROXY.xForwardedFor, value);
            }
        });
        items.GTM.containerId.set(new ItemApplyValue() {
            @Override
            public void apply() {
                config.putValue(config.tags.GTM.containerId, getValue());
            }
        });
    }
}
