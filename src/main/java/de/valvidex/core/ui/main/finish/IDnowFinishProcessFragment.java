package de.valvidex.core.ui.main.finish;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.IDnowOrchestrator;
import de.valvidex.core.IDnowResult;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The finish screen: the identification went through; the button delivers FINISHED. */
public class IDnowFinishProcessFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowFinishProcessFragment.class, args);
    }

    public static IDnowFinishProcessFragment findMe(IDnowBaseActivity activity) {
        return (IDnowFinishProcessFragment) IDnowFragmentManager.findFragment(activity, IDnowFinishProcessFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowFinishProcessFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_finish, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        title.setText(StringResources.getString("idnow.platform.finish.title", "Identification completed"));
        message.setText(StringResources.getString("idnow.platform.finish.message", "Thank you. Your data was sent."));
        input.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        continueButton.setText(StringResources.getString("idnow.platform.finish.button", "Done"));
        continueButton.setOnClickListener(v -> IDnowOrchestrator.getInstance().deliverResult(
                new IDnowResult(IDnowResult.ResultType.FINISHED, ""), requireActivity()));
        if (callback != null) continueButton.setEnabled(!callback.showRatingPopup());

    }

    /** The rating popup is answered or closed: the button may deliver the result. */
    public void onRatingHandled() {
        if (continueButton != null) continueButton.setEnabled(true);
    }
}
