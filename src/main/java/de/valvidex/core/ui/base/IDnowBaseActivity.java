package de.valvidex.core.ui.base;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.Arrays;

import de.valvidex.core.IDnowSDK;
import de.valvidex.core.ui.main.abort.IDnowAbortPopupFragment;
import de.valvidex.core.ui.main.abort.IDnowCancelFeedbackFragment;
import de.valvidex.core.ui.main.abort.IDnowIdentAbortedFragment;
import de.valvidex.core.ui.main.dialog.IDnowUnifiedQuitFragment;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;

/** Base of the flow's screens: alerts, the abort choices and the network watch. */
public class IDnowBaseActivity extends AppCompatActivity {

    private ConnectivityManager.NetworkCallback networkCallback;
    private boolean networkRegistered;

    public void showBaseAlert(String message) {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(StringResources.getString("idnow.platform.button.ok", "OK"), null).show();
    }

    /** The unified quit popup for a unified token, else the simple choices. */
    public void showAbortChoices(IDnowBaseActivity activity, int rootView) {
        if (IDnowSDK.isUnifiedIdent()) IDnowUnifiedQuitFragment.showMe(activity, rootView);
        else showSimpleAbortChoices(activity, rootView);
    }

    /** The cancel-reason feedback when the server turns it on, else the abort popup. */
    public void showSimpleAbortChoices(IDnowBaseActivity activity, int rootView) {
        if (RemoteConfig.getInstance().isCancelFeedbackEnabled()) IDnowCancelFeedbackFragment.showMe(activity, rootView);
        else IDnowAbortPopupFragment.showMe(activity, rootView, "USER_CANCELLATION");
    }

    /** An abort dialog is open: the abort popup, the cancel feedback, the quit popup or the aborted screen. */
    public boolean isAbortInProgress() {
        for (Class<? extends Fragment> type : Arrays.asList(IDnowAbortPopupFragment.class, IDnowCancelFeedbackFragment.class,
                IDnowUnifiedQuitFragment.class, IDnowIdentAbortedFragment.class)) {
            if (IDnowFragmentManager.findFragment(this, type) != null) return true;
        }
        return false;
    }

    public void setNetworkConnectionCallback(ConnectivityManager.NetworkCallback callback) {
        networkCallback = callback;
    }

    public void registerNetworkConnection() {
        if (networkCallback == null || networkRegistered) return;
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).registerDefaultNetworkCallback(networkCallback);
        networkRegistered = true;
    }

    public void unRegisterNetworkConnection() {
        if (!networkRegistered) return;
        ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        networkRegistered = false;
    }
}
