package de.valvidex.core.ui.main.nfc;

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

import de.valvidex.ai.websocket.SessionState;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The chip-reading step: the instruction, the read in progress, success or error. */
public class IDnowNfcFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, int fragmentType, SessionState state) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        args.putSerializable("state", state);
        IDnowFragmentManager.showFragment(activity, IDnowNfcFragment.class, args);
    }

    public static IDnowNfcFragment findMe(IDnowBaseActivity activity) {
        return (IDnowNfcFragment) IDnowFragmentManager.findFragment(activity, IDnowNfcFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowNfcFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_nfc, container, false);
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
        currentFragmentType = args.getInt("fragment_type");
        SessionState state = (SessionState) args.getSerializable("state");
        title.setText(StringResources.getString("idnow.platform.nfc.title", "Read the chip of your document"));
        continueButton.setText(StringResources.getString("idnow.platform.nfc.button", "Start"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.continueInstructionScreenButton(state); });

    }

    public int currentFragmentType;

    public void showProcessingNfc(SessionState nextState) {
        currentFragmentType = 1;
        continueButton.setVisibility(View.GONE);
        message.setText(StringResources.getString("idnow.platform.nfc.processing", "Reading the chip..."));
    }

    public void showSuccessNfc(SessionState nextState) {
        currentFragmentType = 2;
        message.setText(StringResources.getString("idnow.platform.nfc.success", "Chip read"));
        message.postDelayed(() -> { if (callback != null) callback.handleNextState(nextState); }, 1000);
    }

    public void onErrorNfc(SessionState nextState) {
        currentFragmentType = 3;
        message.setText(StringResources.getString("idnow.platform.nfc.error", "The chip could not be read"));
        message.postDelayed(() -> { if (callback != null) callback.handleNextState(nextState); }, 1000);
    }
}
