/*
 * Shows a popup asking the user to rate, with "no thanks" and "rate now" buttons. setUpView,
 * called from onCreateView, reads the host package name and the rating settings from RemoteConfig
 * into fields before any click can happen. "Rate now" runs onHandleRatingType, which opens either
 * the Play Store listing or a configured web page, depending on the mode. The outcome reaches the
 * host through hideRatingPopup(boolean), using the callback that onAttach captured.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.Logger2;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

public class IDnowRatingPopupFragment extends Fragment {
    /**
     * All four settings fields are filled in setUpView, and each gets a non-null fallback, so the
     * comparisons in onHandleRatingType cannot hit a null config value.
     */
    private String hostAppPackageName;
    private String enabledAppRatingPackageName;
    private String enabledRatingMode;
    private String ratingServiceUrl;
    private IDnowActivityCallback activityCallback;

    /**
     * true means a rating page was launched, and false means the user declined or no rating target
     * applied.
     */
    private void closeMe(boolean isClickedOnRate) {
        if (activityCallback != null) {
            activityCallback.hideRatingPopup(isClickedOnRate);
        }
    }

    public static IDnowRatingPopupFragment findMe(IDnowBaseActivity baseActivity) {
        Fragment ratingFrag = IDnowFragmentManager.findFragment(baseActivity, IDnowRatingPopupFragment.class);
        // The ternary only casts; findMe returns null when the popup is not shown.
        return ratingFrag != null ? (IDnowRatingPopupFragment) ratingFrag : null;
    }

    public static void hideMe(IDnowBaseActivity baseActivity) {
        IDnowFragmentManager.hideFragment(baseActivity, IDnowRatingPopupFragment.class);
    }

    /**
     * Modes are matched case-insensitively. For example, mode "app" with host "a.b" and configured
     * "A.B" opens the store. A mode of "APP" with a different configured package does not fall
     * through to the service branch and reports false. So does "SERVICE" with an empty URL, or any
     * unknown mode.
     */
    private void onHandleRatingType() {
        if (enabledRatingMode.equalsIgnoreCase("APP")
                && hostAppPackageName.equalsIgnoreCase(enabledAppRatingPackageName)) {

            openAppOnGooglePlay(hostAppPackageName);
            // If the store launch throws, the catch block has already called closeMe(false), so
            // the host then receives false followed by true.
            closeMe(true);

        } else if (enabledRatingMode.equalsIgnoreCase("SERVICE")
                && (!TextUtils.isEmpty(ratingServiceUrl))) {

            openServiceRating(ratingServiceUrl);
            closeMe(true);

        } else {
            closeMe(false);
        }
    }

    private void openAppOnGooglePlay(String appPackageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            requireActivity().startActivity(intent);
        } catch (Exception exception) {
            Logger2.logError("Open Rating Error" + exception.getMessage());
            closeMe(false);
        }
    }

    private void openServiceRating(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            requireActivity().startActivity(intent);
        } catch (Exception exception) {
            Logger2.logError("Open Rating Error" + exception.getMessage());
            closeMe(false);
        }
    }

    private void setUpView(View rootView) {
        Context context = requireActivity().getApplicationContext();
        hostAppPackageName = context.getPackageName();
        // The returned instance is discarded. enabledRatingApp is read next as a static field,
        // while the mode and URL are read through the instance.
        RemoteConfig.getInstance();
        // A null or empty value becomes "", which never equals a real package name, so APP mode
        // cannot match.
        enabledAppRatingPackageName = TextUtils.isEmpty(RemoteConfig.enabledRatingApp) ? "" : RemoteConfig.enabledRatingApp;
        String ratingMode = RemoteConfig.getInstance().enabledRatingMode;
        // With no configured mode, APP is assumed.
        enabledRatingMode = ratingMode != null ? ratingMode : "APP";
        String serviceUrl = RemoteConfig.getInstance().serviceRatingUrl;
        ratingServiceUrl = serviceUrl != null ? serviceUrl : "";

        TextView titleView = rootView.findViewById(ViewIds.title_view);
        titleView.setText(StringResources.getString("idnow.platform.rating.title"));
        titleView.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY_HEADER));

        TextView bodyView = rootView.findViewById(ViewIds.message_body_view);
        bodyView.setText(StringResources.getString("idnow.platform.rating.message"));
        bodyView.setTextColor(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_1));

        TextView noBtnView = rootView.findViewById(ViewIds.no_button);
        noBtnView.setText(StringResources.getString("idnow.platform.rating.button.nothanks"));
        noBtnView.setOnClickListener(v -> closeMe(false));

        TextView yesBtnView = rootView.findViewById(ViewIds.yes_button);
        yesBtnView.setText(StringResources.getString("idnow.platform.rating.button.ratenow"));
        yesBtnView.setOnClickListener(v -> onHandleRatingType());

        IDnowCommonUtils.setFont(getContext(), titleView, "regular");
        IDnowCommonUtils.setFont(getContext(), bodyView, "regular");
        IDnowCommonUtils.setFont(getContext(), yesBtnView, "regular");
        IDnowCommonUtils.setFont(getContext(), noBtnView, "regular");
    }

    public static void showMe(IDnowBaseActivity baseActivity) {
        IDnowFragmentManager.showFragment(baseActivity, IDnowRatingPopupFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) {
            activityCallback = (IDnowActivityCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.idnow_popup_rating, container, false);
        // Runs during onCreateView, so requireActivity is valid because the fragment is attached.
        // It also means the config is re-read each time the view is recreated.
        setUpView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activityCallback = null;
    }
}
