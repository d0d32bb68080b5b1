package de.valvidex.core.ui.main.otp;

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
import de.valvidex.ai.websocket.otpauth.EnterOtpResponse;
import de.valvidex.core.dto.IDnowStartStateData;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Asks for the one-time password that the user received; a wrong one is asked again. */
public class IDnowEnterOtpFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowEnterOtpFragment.class, args);
    }

    public static IDnowEnterOtpFragment findMe(IDnowBaseActivity activity) {
        return (IDnowEnterOtpFragment) IDnowFragmentManager.findFragment(activity, IDnowEnterOtpFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowEnterOtpFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_enter_otp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        title.setText(StringResources.getString("idnow.platform.otp.title", "Enter your code"));
        message.setText(StringResources.getString("idnow.platform.otp.message", "We sent you a one-time password."));
        secondButton.setVisibility(View.GONE);
        continueButton.setText(StringResources.getString("idnow.platform.otp.button", "Confirm"));
        continueButton.setOnClickListener(v -> {
            if (callback == null) return;
            continueButton.setEnabled(false);
            Map<String, Object> data = new HashMap<>();
            data.put("otp", input.getText().toString());
            callback.sendCommandFromUiToController(new IDnowStartStateData<>(SessionState.ENTER_OTP, data));
        });

    }

    /** The server's answer: a valid password moves on, a wrong one is asked again. */
    public void onOtpResponse(EnterOtpResponse.Data data, SessionState nextState) {
        continueButton.setEnabled(true);
        if (data.valid) {
            hideMe((IDnowBaseActivity) requireActivity());
            if (callback != null) callback.handleNextState(nextState);
        } else {
            input.setText("");
            message.setText(StringResources.getString("idnow.platform.otp.wrong", "The code is not correct. Please try again."));
        }
    }
}
