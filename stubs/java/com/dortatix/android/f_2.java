// Stand-in for the Dortatix tracking SDK, which no package registry serves: only the members this app calls.
package com.dortatix.android;

import androidx.annotation.Nullable;

import com.dortatix.android.optimobile.DeferredDeepLinkHandlerInterface;
import com.dortatix.android.optimobile.UrlBuilder;

import java.util.Map;

/**
 * The SDK's configuration: region, enabled features, push icon, deferred deep-link handler, the
 * service base URLs and the credentials. Built with {@link b_2}; the credentials stay null until
 * {@link e_2#E(String, String)} sets them.
 */
public final class f_2 {

    /**
     * Data-centre region.
     */
    public enum f_3 {
        EU
    }

    /**
     * The SDK features to switch on: {@link #c()} event tracking, {@link #d()} mobile messaging
     * (push events and deep links). Both are off until enabled.
     */
    public static final class c_2 {

        private boolean tracking;
        private boolean mobile;

        public c_2() {
        }

        /**
         * Enables event tracking.
         */
        public c_2 c() {
            tracking = true;
            return this;
        }

        /**
         * Enables mobile messaging: push events and deep-link handling.
         */
        public c_2 d() {
            mobile = true;
            return this;
        }
    }

    /**
     * Builds a configuration for a region and a feature set.
     */
    public static final class b_2 {

        private final f_3 region;
        private final c_2 features;
        private int notificationIconId;
        private DeferredDeepLinkHandlerInterface deepLinkHandler;

        public b_2(f_3 region, c_2 features) {
            this.region = region;
            this.features = features;
        }

        /**
         * The drawable resource id of the small icon shown in push notifications.
         */
        public b_2 c(int notificationIconId) {
            this.notificationIconId = notificationIconId;
            return this;
        }

        /**
         * The handler that receives resolved deep links.
         */
        public b_2 b(DeferredDeepLinkHandlerInterface deepLinkHandler) {
            this.deepLinkHandler = deepLinkHandler;
            return this;
        }

        public f_2 a() {
            return new f_2(this);
        }
    }

    private final f_3 region;
    private final boolean trackingEnabled;
    private final boolean mobileEnabled;
    private final int notificationIconId;
    @Nullable
    private final DeferredDeepLinkHandlerInterface deepLinkHandler;
    private final Map<UrlBuilder.Service, String> urls;

    private volatile String trackingCredentials;
    private volatile String mobileCredentials;
    private volatile String mobileApiKey;
    private volatile String mobileSecretKey;

    private f_2(b_2 builder) {
        region = builder.region;
        trackingEnabled = builder.features.tracking;
        mobileEnabled = builder.features.mobile;
        notificationIconId = builder.notificationIconId;
        deepLinkHandler = builder.deepLinkHandler;
        urls = UrlBuilder.defaultMapping(region.toString());
    }

    /**
     * The service base URLs of this configuration's region.
     */
    @Nullable
    public Map<UrlBuilder.Service, String> p() {
        return urls;
    }

    /**
     * The tracking credentials, or null before they are set.
     */
    @Nullable
    public String C() {
        return trackingCredentials;
    }

    /**
     * The mobile-messaging credentials as given, or null before they are set.
     */
    @Nullable
    public String o() {
        return mobileCredentials;
    }

    /**
     * The API key part of the mobile credentials ("key:secret", or the whole value when it has no
     * colon), or null before they are set.
     */
    @Nullable
    public String y() {
        return mobileApiKey;
    }

    /**
     * The secret part of the mobile credentials, or null before they are set or when they have
     * none.
     */
    @Nullable
    public String q() {
        return mobileSecretKey;
    }

    void setCredentials(String tracking, String mobile) {
        trackingCredentials = tracking;
        mobileCredentials = mobile;
        if (mobile != null) {
            int colon = mobile.indexOf(':');
            mobileApiKey = colon >= 0 ? mobile.substring(0, colon) : mobile;
            mobileSecretKey = colon >= 0 ? mobile.substring(colon + 1) : null;
        } else {
            mobileApiKey = null;
            mobileSecretKey = null;
        }
    }

    f_3 getRegion() {
        return region;
    }

    boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    boolean isMobileEnabled() {
        return mobileEnabled;
    }

    int getNotificationIconId() {
        return notificationIconId;
    }

    @Nullable
    DeferredDeepLinkHandlerInterface getDeepLinkHandler() {
        return deepLinkHandler;
    }
}
