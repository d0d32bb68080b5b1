package de.valvidex.core.ui.main.abort;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Asks whether to abort the identification; the host hears the answer with the reason. */
public class IDnowAbortPopupFragment extends Fragment {

    private IDnowAbortConfirmationFragmentCallback callback;

    public static void showMe(IDnowBaseActivity activity, int rootView, String reason) {
        Bundle args = new Bundle();
        args.putString("reason", reason);
        IDnowFragmentManager.showFragment(activity, rootView, IDnowAbortPopupFragment.class, args, false, 0, 0);
    }

    public static void showMe(IDnowBaseActivity activity, String reason) {
        showMe(activity, android.R.id.content, reason);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowAbortPopupFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowAbortConfirmationFragmentCallback) callback = (IDnowAbortConfirmationFragmentCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_abort_popup, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        String reason = requireArguments().getString("reason");
        ((TextView) view.findViewById(ViewIds.title_view)).setText(StringResources.getString("idnow.platform.abort.title", "Cancel identification?"));
        ((TextView) view.findViewById(ViewIds.message_body_view)).setText(StringResources.getString("idnow.platform.abort.message", "Your identification will be cancelled."));
        TextView yes = view.findViewById(ViewIds.yes_button);
        yes.setText(StringResources.getString("idnow.platform.abort.yes", "Yes, cancel"));
        yes.setOnClickListener(v -> { if (callback != null) callback.abortPopupCancelAbortProcess(true, reason); });
        TextView no = view.findViewById(ViewIds.no_button);
        no.setText(StringResources.getString("idnow.platform.abort.no", "No, continue"));
        no.setOnClickListener(v -> { if (callback != null) callback.abortPopupCancelAbortProcess(false, reason); });
    }

    public interface IDnowAbortConfirmationFragmentCallback {
        void abortPopupCancelAbortProcess(Boolean cancellationByUser, String cancellationReason);
    }
}
