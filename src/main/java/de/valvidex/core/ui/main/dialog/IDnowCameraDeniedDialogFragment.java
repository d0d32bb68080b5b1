/*
 * Shows a popup asking the user to grant permissions in the system settings, with a Cancel button
 * and a Settings button. The static showMe and hideMe methods let an IDnowBaseActivity add or
 * remove it through IDnowFragmentManager. onAttach keeps the host as the callback if it implements
 * IDnowActivityCallback, and onViewCreated fills the texts and wires the buttons. Each button
 * reports the dismissal through onCameraDeniedPopupDismiss, with a flag that is true only for
 * Settings. Settings then also opens the app's system details screen.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

import org.jetbrains.annotations.NotNull;

public class IDnowCameraDeniedDialogFragment extends Fragment {

    /**
     * Set only in onAttach, and only when the host implements the interface; it is null otherwise
     * and after onDestroy.
     */
    private IDnowActivityCallback activityCallback;

    /**
     * Only tells the host about the choice; nothing here removes the fragment. When no callback is
     * set, the tap reports nothing.
     */
    private void closeMe(boolean isClickedOnSetting) {
        if (activityCallback != null) {
            activityCallback.onCameraDeniedPopupDismiss(isClickedOnSetting);
        }
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowCameraDeniedDialogFragment.class);
    }

    /**
     * Builds a URI of the form "package:<app package>" from the application context, so the system
     * opens this app's details screen. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of
     * the back stack and the recents list.
     */
    private void openPermissionSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + IDnowOrchestrator.getAppContext().getPackageName());
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            // Fragment.startActivity throws IllegalStateException if the fragment is no longer
            // attached. That and any launch failure are swallowed, and the host has already been
            // told about the choice.
            startActivity(intent);
        } catch (final Exception e) {
            // Nothing to handle at the moment
        }
    }

    private void setUpView(View rootView) {

        TextView titleView = rootView.findViewById(ViewIds.title_view);
        // Every text is looked up by key, with an English default passed alongside.
        titleView.setText(StringResources.getStringWithFallback("idnow.platform.android.permissionDenied.dialog.title", "Grant Permissions"));

        TextView bodyView = rootView.findViewById(ViewIds.message_body_view);
        bodyView.setText(StringResources.getStringWithFallback("idnow.platform.android.permissionDenied.dialog.message", "In order to proceed the identification, please go to Settings and make sure Camera and Notifications Permissions are granted."));

        TextView noBtnView = rootView.findViewById(ViewIds.no_button);
        noBtnView.setText(StringResources.getStringWithFallback("idnow.platform.android.permissionDenied.dialog.cancel", "Cancel"));
        noBtnView.setOnClickListener(v -> closeMe(false));

        TextView yesBtnView = rootView.findViewById(ViewIds.yes_button);
        yesBtnView.setText(StringResources.getStringWithFallback("idnow.platform.android.permissionDenied.dialog.settings", "Settings"));
        // Only the Settings button gets the primary colour, which marks it as the main action.
        yesBtnView.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY));
        yesBtnView.setOnClickListener(v -> {
            // The host is notified before the settings launch is tried, so the report happens even
            // if the launch fails.
            closeMe(true);
            openPermissionSettings();
        });

        IDnowCommonUtils.setFont(getContext(), titleView, "regular");
        IDnowCommonUtils.setFont(getContext(), bodyView, "regular");
        IDnowCommonUtils.setFont(getContext(), noBtnView, "regular");
        IDnowCommonUtils.setFont(getContext(), yesBtnView, "regular");
    }

    public static void showMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.showFragment(activity, IDnowCameraDeniedDialogFragment.class, null, true, 0, 0);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the shared generic dialog layout, which must contain the four view ids that
        // setUpView looks up.
        return inflater.inflate(LayoutRes.idnow_fragment_dialog_generic, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the activity reference, so a destroyed fragment does not keep its host alive.
        activityCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpView(view);
    }
}
