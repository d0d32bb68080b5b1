/*
 * Shows a quit confirmation with a close icon, a "try another method" button and a "quit" button.
 * showMe stores an optional container id in the arguments and picks an IDnowFragmentManager
 * overload depending on whether that id is zero. onViewCreated reads the id back into rootView
 * before setUpView wires the buttons. Close and "try another" are forwarded to the
 * IDnowUnifiedQuitFragmentCallback captured in onAttach. Quit instead hides this popup and asks
 * the base activity to show the abort choices, passing the same container id.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.core.ui.IDnowStyle;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.AnimationHelper;
import de.valvidex.core.util.IDnowCommonUtils;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.DrawableRes;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

public class IDnowUnifiedQuitFragment extends Fragment {
    /**
     * Holds a container view id, not a View; 0 means no container was given.
     */
    private int rootView;
    private IDnowUnifiedQuitFragmentCallback callback;

    public static IDnowUnifiedQuitFragment findMe(IDnowBaseActivity baseActivity) {
        // Returns null when the popup is not shown, because casting null succeeds.
        return (IDnowUnifiedQuitFragment) IDnowFragmentManager.findFragment(baseActivity, IDnowUnifiedQuitFragment.class);
    }

    public static void hideMe(IDnowBaseActivity baseActivity) {
        IDnowFragmentManager.hideFragment(baseActivity, IDnowUnifiedQuitFragment.class);
    }

    private void setUpView(View view) {
        LottieAnimationView crossIcon = view.findViewById(ViewIds.idnow_close_button);
        AnimationHelper.setAnimation(crossIcon, "animation_close.json", DrawableRes.idnow_animation_close_button);
        // Only the "disabledState" layer of the close animation is tinted grey.
        AnimationHelper.setLayerColor(crossIcon, "disabledState", IDnowStyle.getColor(IDnowStyle.IDnowColor.BUTTON_GREY));
        crossIcon.setContentDescription(StringResources.getString("idnow.platform.label.close"));
        crossIcon.setOnClickListener(v -> {
            if (callback != null) {
                callback.unifiedQuitCancelAbortProcess();
            }
        });

        TextView title = view.findViewById(ViewIds.title);
        IDnowCommonUtils.setFont(getContext(), title, "medium");
        title.setText(StringResources.getStringWithFallback("idnow.platform.unified.quit.alert.title", "Quit identification?"));

        TextView description = view.findViewById(ViewIds.description);
        IDnowCommonUtils.setFont(getContext(), description, "regular");
        description.setText(StringResources.getStringWithFallback("idnow.platform.unified.quit.alert.desc", "You may also try a different verification method."));

        TextView tryOtherBtn = view.findViewById(ViewIds.try_button);
        IDnowCommonUtils.setFont(getContext(), tryOtherBtn, "medium");
        tryOtherBtn.setText(StringResources.getStringWithFallback("idnow.platform.unified.quit.alert.try.other", "Try another method"));

        TextView quitBtn = view.findViewById(ViewIds.quit_button);
        IDnowCommonUtils.setFont(getContext(), quitBtn, "medium");
        quitBtn.setText(StringResources.getStringWithFallback("idnow.platform.unified.quit.alert.quit", "Quit"));

        // If the host does not implement the callback, this button and the close icon do nothing.
        tryOtherBtn.setOnClickListener(v -> {
            if (callback != null)
                callback.unifiedQuitAbortForAlternativeMethod();
        });

        quitBtn.setOnClickListener(v -> {
            // Unlike the other two buttons, Quit does not need the callback. It does need the host
            // to be an IDnowBaseActivity, or the cast throws ClassCastException.
            IDnowBaseActivity baseActivity = (IDnowBaseActivity) requireActivity();
            // The popup is hidden before the abort choices are shown, and the same rootView is
            // passed so they can use the same container.
            IDnowUnifiedQuitFragment.hideMe(baseActivity);
            baseActivity.showSimpleAbortChoices(baseActivity, rootView);
        });

        // Both buttons get identical padding: 5dp left and right, 4dp top and bottom.
        tryOtherBtn.setPadding(IDnowCommonUtils.dpToPx(requireContext(), 5), IDnowCommonUtils.dpToPx(requireContext(), 4), IDnowCommonUtils.dpToPx(requireContext(), 5), IDnowCommonUtils.dpToPx(requireContext(), 4));
        quitBtn.setPadding(IDnowCommonUtils.dpToPx(requireContext(), 5), IDnowCommonUtils.dpToPx(requireContext(), 4), IDnowCommonUtils.dpToPx(requireContext(), 5), IDnowCommonUtils.dpToPx(requireContext(), 4));
    }

    public static void showMe(IDnowBaseActivity baseActivity, int rootView) {
        Bundle args = new Bundle();
        args.putInt("root_view", rootView);
        // A non-zero id places the popup in that container. 0 uses the overload without a
        // container id, and the id is still stored as 0.
        if (rootView != 0) {
            IDnowFragmentManager.showFragment(baseActivity, rootView, IDnowUnifiedQuitFragment.class, args, true, 0, 0);
        } else {
            IDnowFragmentManager.showFragment(baseActivity, IDnowUnifiedQuitFragment.class, args);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowUnifiedQuitFragmentCallback) {
            callback = (IDnowUnifiedQuitFragmentCallback) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_unified_quit_popup, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference after destruction, and any later taps are then ignored.
        callback = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // This must run before setUpView, because the Quit listener reads rootView. Without
            // arguments, it stays 0.
            rootView = getArguments().getInt("root_view");
        }
        setUpView(view);
    }

    public interface IDnowUnifiedQuitFragmentCallback {
        void unifiedQuitCancelAbortProcess();

        void unifiedQuitAbortForAlternativeMethod();
    }
}
