package de.valvidex.core.ui.main.qes;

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

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.dto.IDnowStartStateData;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Asks for the phone number that receives the signing code. */
public class IDnowQesConfirmPhoneFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowQesConfirmPhoneFragment.class, args);
    }

    public static IDnowQesConfirmPhoneFragment findMe(IDnowBaseActivity activity) {
        return (IDnowQesConfirmPhoneFragment) IDnowFragmentManager.findFragment(activity, IDnowQesConfirmPhoneFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowQesConfirmPhoneFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_qes_confirm_phone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        secondButton.setVisibility(View.GONE);
        title.setText(StringResources.getString("idnow.platform.qes.contract.confirmNumber.title", "Your mobile number"));
        continueButton.setText(StringResources.getString("idnow.platform.button.continue", "Continue"));
        continueButton.setOnClickListener(v -> {
            enableOrDisablePhoneNoInput(false);
            if (callback == null) return;
            Map<String, Object> data = new HashMap<>();
            data.put("mobileNumber", input.getText().toString());
            callback.sendCommandFromUiToController(new IDnowStartStateData<>(SessionState.ESIGNING_INPUT_MOBILE_NUMBER, data));
        });

    }

    public void enableOrDisablePhoneNoInput(boolean enabled) {
        input.setEnabled(enabled);
        continueButton.setEnabled(enabled);
    }
}
