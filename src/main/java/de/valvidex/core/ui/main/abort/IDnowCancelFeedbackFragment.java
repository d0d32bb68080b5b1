package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.CancelReasons;
import de.valvidex.core.util.RemoteConfig;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Asks for the reason of a cancellation (from the server's list); a reason may be required. */
public class IDnowCancelFeedbackFragment extends Fragment {

    private IDnowCancelFeedbackFragmentCallback callback;
    private String selected;

    public static void showMe(IDnowBaseActivity activity, int rootView) {
        IDnowFragmentManager.showFragment(activity, rootView, IDnowCancelFeedbackFragment.class, null, false, 0, 0);
    }

    public static Fragment findMe(IDnowBaseActivity activity) {
        return IDnowFragmentManager.findFragment(activity, IDnowCancelFeedbackFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowCancelFeedbackFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowCancelFeedbackFragmentCallback) callback = (IDnowCancelFeedbackFragmentCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_cancel_feedback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(ViewIds.title_view)).setText(StringResources.getString("idnow.platform.cancel.feedback.title", "Why do you cancel?"));
        TextView confirm = view.findViewById(ViewIds.yes_button);
        confirm.setText(StringResources.getString("idnow.platform.cancel.feedback.confirm", "Cancel identification"));
        boolean mandatory = RemoteConfig.getInstance().isCancelFeedbackMandatory();
        confirm.setEnabled(!mandatory);
        RadioGroup reasons = view.findViewById(ViewIds.cancel_reasons);
        if (CancelReasons.genericCancelReasons != null) {
            for (String reason : CancelReasons.genericCancelReasons) {
                RadioButton button = new RadioButton(getContext());
                button.setText(StringResources.getString(reason));
                button.setOnClickListener(v -> { selected = reason; confirm.setEnabled(true); });
                reasons.addView(button);
            }
        }
        confirm.setOnClickListener(v -> { if (callback != null) callback.cancelFeedbackConfirmAbort(selected != null ? selected : "USER_CANCELLATION"); });
        TextView back = view.findViewById(ViewIds.no_button);
        back.setText(StringResources.getString("idnow.platform.cancel.feedback.back", "Continue identification"));
        back.setOnClickListener(v -> {
            hideMe((IDnowBaseActivity) requireActivity());
            if (callback != null) callback.cancelFeebackCancelAbort();
        });
    }

    public interface IDnowCancelFeedbackFragmentCallback {
        void cancelFeedbackConfirmAbort(String feedback);

        void cancelFeebackCancelAbort();
    }
}
