package de.valvidex.core.ui.main.dermalog;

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

/** The instruction of a face step (look ahead, left, right) while the pictures are taken. */
public class IDnowFaceInstructionFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, SessionState state) {
        Bundle args = new Bundle();
        args.putSerializable("state", state);
        IDnowFragmentManager.showFragment(activity, IDnowFaceInstructionFragment.class, args);
    }

    public static IDnowFaceInstructionFragment findMe(IDnowBaseActivity activity) {
        return (IDnowFaceInstructionFragment) IDnowFragmentManager.findFragment(activity, IDnowFaceInstructionFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowFaceInstructionFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_face_instruction_layout, container, false);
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
        continueButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        updateInstruction((SessionState) args.getSerializable("state"), 0);

    }

    public void updateInstruction(SessionState state, int delayMs) {
        String key = state == SessionState.FACE_LOOKLEFT_IMAGE_VERIFICATION ? "left"
                : state == SessionState.FACE_LOOKRIGHT_IMAGE_VERIFICATION ? "right" : "front";
        title.postDelayed(() -> title.setText(StringResources.getString("idnow.platform.liveness.v2." + key, "Look " + key)), delayMs);
    }

    public void showMessageInstruction(boolean show) {
        message.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the success text, then moves on to the next state. */
    public void displayFaceCheckSuccessInAFewSeconds(SessionState nextState, String text, boolean last) {
        message.setVisibility(View.VISIBLE);
        message.setText(text);
        message.postDelayed(() -> { if (callback != null) callback.handleNextState(nextState); }, 1000);
    }
}
