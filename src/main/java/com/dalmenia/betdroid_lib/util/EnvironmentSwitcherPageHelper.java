/*
 * Decides whether to show a hidden environment-settings icon. The icon appears if the remote
 * settings config lists both this device's local IPv4 address and its Android id, or if the
 * flavour check passes. setEnvironmentSettingsIcon first hides the icon and clears the stored
 * flags. If the config asks for the icon, it starts the IP lookup through ExecutorServiceHelper
 * and gets the result back on the main looper, where showEnvButtond compares it against the lists.
 * Once shown, a long press on the icon opens EnviromentActivity. One shared instance holds the
 * application context used for preferences and for starting that activity.
 */
package com.dalmenia.betdroid_lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.environments.EnvPrefs;
import com.dalmenia.betdroid_lib.environments.EnviromentActivity;
import com.dalmenia.betdroid_lib.flavours.Flavour;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.GeneralConfig;
import com.dalmenia.betdroid_lib.initialize.loadtask.configs.SettingsIconConfig;
import com.dalmenia.betdroid_lib.pos.ExecutorServiceHelper;
import com.dalmenia.common_lib.Logger2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

public class EnvironmentSwitcherPageHelper {
       private final Context context;
       private IGetLocalIpaddress iGetLocalIpaddress;
       private static EnvironmentSwitcherPageHelper instance = null;

       private EnvironmentSwitcherPageHelper(Context context) {
            this.context = context;
        }
    /**
     * Uses GONE rather than INVISIBLE so a hidden icon takes no layout space; either view may be
     * null and is then skipped.
     */
    private void enableSettingsIcon(boolean isEnable, ImageView settingsIcon, LinearLayout settingIconLayout) {
        if (settingsIcon != null) {
            settingsIcon.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
        if (settingIconLayout != null) {
            settingIconLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the first non-loopback IPv4 address found, in interface enumeration order, or "" if
     * there is none or the enumeration throws.
     */
    private String fetchLocalIpAddress(Context context){
        String currentIpAddress = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        try {
            for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress() == false && inetAddress instanceof Inet4Address) {
                        currentIpAddress = inetAddress.getHostAddress();
                        return currentIpAddress;
                    }
                }
            }
        } catch (Exception e) {
        }
        return currentIpAddress;
    }

    /**
     * Synchronized lazy creation; only the first caller's context is used, and it is stored as the
     * application context so it outlives any activity.
     */
    public static synchronized  EnvironmentSwitcherPageHelper getInstance(Context context) {
        if (instance == null) {
            instance =  new EnvironmentSwitcherPageHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Long press, not a plain tap, opens the environment screen; FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from the application context.
     */
    private void initSettingIconClickEvent(ImageView settingsIcon) {
         if (settingsIcon == null) {
             return;
         }

        settingsIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent i = new Intent(context, EnviromentActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                return true;
            }
        });
    }

   /**
    * The one-element array lets the inner runnable pass the address on, since captured locals must
    * be effectively final. The callback is posted to the main looper, so it may touch views
    * whichever thread ran the lookup.
    */
   public  void getLocalIpAddressSettingIcon(final Context context, final IGetLocalIpaddress iGetLocalIpaddress) {
        final String[] ipAddress = {""};
      final   Runnable runnable = new Runnable() {
            @Override
            public void run() {
               ipAddress[0] = fetchLocalIpAddress(context);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        iGetLocalIpaddress.fetchLocalIp(ipAddress[0]);
                    }
                });
            }
        };
        ExecutorServiceHelper executorServiceHelper = new ExecutorServiceHelper(runnable);
        executorServiceHelper.executeTask();
    }

    public void setEnvironmentSettingsIcon(final ImageView settingsIcon, final LinearLayout settingIconLayout) {
        // Every call with a non-null icon starts hidden with all flags cleared. Only a config
        // match or the flavour check below can show the icon again.
        if (settingsIcon != null) {
             Prefs.setIsSettingsiconEnabled(context, false);
            Logger2.setForceEnabled(false);
            enableSettingsIcon(false, settingsIcon, settingIconLayout);
            EnvPrefs.setMockEnvSettingsIcon(context, false);
            try {
                GeneralConfig generalConfig = AppConfig.instance().getGeneralConfig();
                if (generalConfig != null) {
                    SettingsIconConfig settingsIconConfig = generalConfig.getSettingsIconConfig();
                    if (settingsIconConfig != null && settingsIconConfig.isDisplaySettingsIcon()) {
                        final ArrayList<String> listIpAddress = settingsIconConfig.getIpAddress();
                        final ArrayList<String> listSecureId = settingsIconConfig.getSecureId();
                        // Both lists are required; showEnvButtond calls contains on them without
                        // null checks.
                        if (listIpAddress != null && listSecureId != null) {
                           iGetLocalIpaddress = new IGetLocalIpaddress() {
                               @Override
                               public void fetchLocalIp(String currentIpAddress) {
                                   // Runs on the main thread, because getLocalIpAddressSettingIcon
                                   // posts it through the main looper.
                                   Logger.e("SettingsIcon", "Thread-##" + Thread.currentThread().getName());
                                   String currentUUID = SystemHelper.getAndroidId(context);
                                   Logger.e("SettingsIcon", "ipAddress:" + currentIpAddress + ", UUID:" + currentUUID);
                                   showEnvButtond(settingsIcon, settingIconLayout, listIpAddress, listSecureId, currentIpAddress, currentUUID);
                               }
                           };
                           getLocalIpAddressSettingIcon(context, iGetLocalIpaddress);
                        }}}} catch (Exception ex) {
                // A config error is only printed; the icon stays hidden unless the check below
                // enables it.
                ex.printStackTrace();
            }}
       // Runs whatever the config outcome. With a non-null icon the preference was just cleared,
       // so only the flavour condition can pass here. With a null icon, a stored true from an
       // earlier match still enables it. This runs before the asynchronous IP match, which may
       // enable the icon later.
       if (Prefs.isSettingsiconEnabled(context)
                    || "prod".equalsIgnoreCase(Flavour.prodMarketTest.name())
                    || "prod".equalsIgnoreCase(Flavour.prodTest.name())) {
            EnvPrefs.setMockEnvSettingsIcon(context, true);
            enableSettingsIcon(true, settingsIcon, settingIconLayout);
            initSettingIconClickEvent(settingsIcon);
        }
    }

    public void showEnvButtond(final ImageView settingsIcon, final LinearLayout settingIconLayout, final ArrayList<String> listIpAddress, final ArrayList<String> listSecureId, @Nullable String currentIpAddress, String currentUUID) {
         if (currentIpAddress != null && listIpAddress.contains(currentIpAddress.trim())
                    && currentUUID != null && listSecureId.contains(currentUUID.trim())) {
                Prefs.setIsSettingsiconEnabled(context, true);
                Logger2.setForceEnabled(true);
                EnvPrefs.setMockEnvSettingsIcon(context, true);
                enableSettingsIcon(true, settingsIcon, settingIconLayout);
                initSettingIconClickEvent(settingsIcon);
            }
    }


    /**
     * Receives the looked-up local IP address, "" when none was found, on the main thread.
     */
    public interface IGetLocalIpaddress{
        void  fetchLocalIp(String ipAddress);
    }

}
