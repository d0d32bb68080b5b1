/*
 * Reads a config host from the "name" query parameter and loads its config in the background,
 * without waiting for the first preload. On success, runExternalDeeplink stores the load time, the
 * host and its host list in Prefs, and passes them to DynaconConfigLoadTask if that task is
 * running. The home activity is opened with the side menu closed whether or not the config loaded.
 */
package com.dalmenia.betdroid_lib.deeplinking.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigInfo;
import com.dalmenia.betdroid_lib.initialize.loadtask.DynaconConfigLoadTask;
import com.dalmenia.common_lib.Logger2;

import java.util.ArrayList;

class EvasionDomainAction extends AbstractAction {

    /**
     * Stays null if loading yields nothing; runExternalDeeplink treats null as a failed load.
     */
    private DynaconConfigInfo mConfig;
    private String mConfigUrl;

    public EvasionDomainAction(Uri deepLinkActionUrI) {
        super(deepLinkActionUrI);
    }

    @Override
    public void doInBackground() {
        mConfigUrl = mUri.getQueryParameter("name");
        Uri intentUri = Uri.parse(mConfigUrl);
        if (intentUri.getHost() == null) {  // scheme is not specified
            mConfigUrl = "https://" + mConfigUrl;
        }
        String configUrl = DynaconConfigLoadTask.buildConfigUrl(mConfigUrl);
        mConfig = DynaconConfigLoadTask.loadConfigFile(configUrl);
    }

    @Override
    public boolean isValidActionUri() {
        // Requiring "name" matters because doInBackground parses it unconditionally. A link
        // without it is replaced by UnknownAction in DeepLinkActionAsyncTask.
        return super.isValidActionUri()
                && mUri.getQueryParameter("name") != null;
    }

    @Override
    public boolean waitConfigLoading() {
        // Runs immediately instead of waiting for the first data preload.
        return false;
    }

    @Override
    public void runExternalDeeplink(Activity activity2Run) {

        ArrayList<String> hosts = null;

        if(mConfig != null) {

            if(mConfig.servicesConfig != null) {
                // getPosApiUrl may return null; the null check below then leaves the stored hosts
                // untouched.
                hosts = mConfig.servicesConfig.getPosApiUrl();

            }else{
                // With no servicesConfig, an empty list is passed on as the host list.
                hosts = new ArrayList<String>();
            }

            Prefs.setLastDnsFileLoadTime(activity2Run, System.currentTimeMillis());

            Prefs.setLastAvailableConfigHost(activity2Run, mConfigUrl);

            if(hosts!=null){
                Prefs.setDynamicConfigHosts(activity2Run, hosts);
            }

            // Only a config load task that is already running is told about the new host.
            if(DynaconConfigLoadTask.isRunning()){
                DynaconConfigLoadTask.setSuccessEvasionDomainAndHosts(mConfigUrl, hosts);
            }

        }else{
            Logger2.infoTag(Logger2.LogTag.AntiBlocking, "EvasionDomain is invalid. Impossible to receive valid config!");
        }

        // The home activity opens in both the success and failure cases.
        Intent intent = new Intent(activity2Run, AppHelper.getInstance().getHomeActivityClass());
        intent.putExtra("close_left_side_menu", true);
        activity2Run.startActivity(intent);
    }

}
