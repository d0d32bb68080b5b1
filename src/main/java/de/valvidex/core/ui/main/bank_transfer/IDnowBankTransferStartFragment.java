package de.valvidex.core.ui.main.bank_transfer;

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

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The instruction of the bank-transfer step; continue starts the transfer. */
public class IDnowBankTransferStartFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowBankTransferStartFragment.class, args);
    }

    public static IDnowBankTransferStartFragment findMe(IDnowBaseActivity activity) {
        return (IDnowBankTransferStartFragment) IDnowFragmentManager.findFragment(activity, IDnowBankTransferStartFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowBankTransferStartFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_qes_bank_start, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        input.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        title.setText(StringResources.getString("idnow.platform.banktransfer.title", "Verify with a bank transfer"));
        continueButton.setText(StringResources.getString("idnow.platform.button.continue", "Continue"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.continueInstructionScreenButton(callback.getNextState()); });

    }
}
