package com.dalmenia.betdroid_lib.brandconfig;

import android.net.Uri;
import android.text.TextUtils;

import com.dalmenia.betdroid_lib.initialize.loadtask.configs.CashierConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.PortalConfig;

import java.util.Locale;

/**
 * Full URLs of the portal and cashier pages, built from the base URLs and paths of the current
 * remote config (AppConfig). Each call reads the config anew, so a later config load is seen at
 * once. A path that is already a full URL is used as it is.
 */
public final class AppUrls {

    private AppUrls() {
    }

    public static Portal portal() {
        return new Portal(AppConfig.instance().getPortalConfig());
    }

    public static Cashier cashier() {
        return new Cashier(AppConfig.instance().getCashierConfig());
    }

    /**
     * Joins base and path with exactly one "/" between them. A null or empty path gives the base,
     * a path starting with "http" is returned unchanged, and a null base counts as "".
     */
    static String join(String base, String path) {
        if (TextUtils.isEmpty(path)) {
            return base == null ? "" : base;
        }
        if (path.toLowerCase(Locale.ENGLISH).startsWith("http")) {
            return path;
        }
        String start = base == null ? "" : base;
        if (start.endsWith("/") && path.startsWith("/")) {
            return start + path.substring(1);
        }
        if (!start.isEmpty() && !start.endsWith("/") && !path.startsWith("/")) {
            return start + "/" + path;
        }
        return start + path;
    }

    /**
     * Pages of the web portal, relative to the portal URL.
     */
    public static class Portal {

        private final PortalConfig config;

        Portal(PortalConfig config) {
            this.config = config;
        }

        /**
         * The portal URL of the config ("portalUrl").
         */
        public String baseUrl() {
            String url = config.getPortalUrl();
            return url == null ? "" : url;
        }

        /**
         * The lobby URL the wrapper's web view starts with (see PortalConfig.getmWebUrl).
         */
        public String getmWrapperBaseUrl() {
            return config.getmWebUrl();
        }

        /**
         * The page shown to users of a country the app is not available in; a full URL that may
         * hold a "{LANG}" placeholder.
         */
        public String getGeoBlockUrl() {
            String url = config.getGeoBlockUrl();
            return url == null ? "" : url;
        }

        public String getRegistration() {
            return join(baseUrl(), config.getRegistrationPath());
        }

        /**
         * The bonus registration page with the referring webmaster's code as "wm" parameter.
         */
        public String getRegistrationBonus(String referrerCode) {
            return Uri.parse(join(baseUrl(), config.getRegistrationBonusPath())).buildUpon()
                    .appendQueryParameter("wm", referrerCode)
                    .build().toString();
        }

        public String getPromotions() {
            return join(baseUrl(), config.getPromotionsPath());
        }

        public String getForgotUsername() {
            return join(baseUrl(), config.getForgotUsernamePath());
        }

        public String getForgotPassword() {
            return join(baseUrl(), config.getForgotPasswordPath());
        }

        /**
         * The workflow page of the given workflow type, for the user of the given tokens. Null
         * tokens are left out.
         */
        public String getWorkflow(int workflowType, String sessionToken, String userToken) {
            Uri.Builder builder = Uri.parse(join(baseUrl(), config.getWorkflowPath())).buildUpon()
                    .appendQueryParameter("type", String.valueOf(workflowType));
            if (sessionToken != null) {
                builder.appendQueryParameter("sessionToken", sessionToken);
            }
            if (userToken != null) {
                builder.appendQueryParameter("userToken", userToken);
            }
            return builder.build().toString();
        }

        public String getContact() {
            return join(baseUrl(), config.getContactPath());
        }

        public String getHelpGtac() {
            return join(baseUrl(), config.getHelpGtacPath());
        }

        public String getHelpGermanTaxation() {
            return join(baseUrl(), config.getHelpGermanTaxationPath());
        }

        public String getHelpEarlyPayoutTac() {
            return join(baseUrl(), config.getHelpEarlyPayoutTacPath());
        }

        public String getHelpResponsibleGaming() {
            return join(baseUrl(), config.getHelpResponsibleGamingPath());
        }

        public String getHelpResponsible18plus() {
            return join(baseUrl(), config.getHelpResponsible18plusPath());
        }

        public String getHelpResponsible21plus() {
            return join(baseUrl(), config.getHelpResponsible21plusPath());
        }
    }

    /**
     * Pages of the cashier, relative to the cashier URL or, for the quick deposit, to the quick
     * deposit URL.
     */
    public static class Cashier {

        private final CashierConfig config;

        Cashier(CashierConfig config) {
            this.config = config;
        }

        public String getCashier() {
            return join(config.getCashierUrl(), config.getCashierPath());
        }

        public String getDeposit() {
            return join(config.getCashierUrl(), config.getDepositPath());
        }

        /**
         * The quick deposit page for the given user (name identifier), page theme and bet stake.
         * A null user or theme is left out.
         */
        public String getQuickDeposit(String nameIdentifier, String theme, double stake) {
            Uri.Builder builder = Uri.parse(join(config.getQuickDepositUrl(), config.getQuickDepositPath())).buildUpon();
            if (nameIdentifier != null) {
                builder.appendQueryParameter("nameIdentifier", nameIdentifier);
            }
            if (theme != null) {
                builder.appendQueryParameter("theme", theme);
            }
            builder.appendQueryParameter("stake", String.format(Locale.ENGLISH, "%.2f", stake));
            return builder.build().toString();
        }
    }
}
