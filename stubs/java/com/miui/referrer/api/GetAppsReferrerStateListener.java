// Stand-in for the install-referrer API of a phone maker's app store, which no package registry
// serves: only the members that the tracking SDK (AppsFlyer) links against.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
