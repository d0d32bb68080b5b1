package de.valvidex.core.ui.main.automatic_capture;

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
import de.valvidex.ai.websocket.DocumentType;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The document step screen: its instruction (type 10), processing (11), OCR success (12) or analysis (3). */
public class IDnowLNFragment extends Fragment {
    public static final String TAG = IDnowLNFragment.class.getName();

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static IDnowLNFragment newInstance(int fragmentType, SessionState playingState, SessionState currentState, DocumentType documentType) {
        Bundle args = new Bundle();
        args.putInt("fragment_type", fragmentType);
        args.putSerializable("playing_state", playingState);
        args.putSerializable("current_state", currentState);
        args.putSerializable("document_type", documentType);
        IDnowLNFragment fragment = new IDnowLNFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static IDnowLNFragment findMe(IDnowBaseActivity activity) {
        return (IDnowLNFragment) IDnowFragmentManager.findFragment(activity, IDnowLNFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowLNFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_ln, container, false);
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
        refreshProcessingState(args.getInt("fragment_type"), (SessionState) args.getSerializable("playing_state"),
                (DocumentType) args.getSerializable("document_type"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.continueInstructionScreenButton(playingState); });

    }

    private SessionState playingState;

    public void refreshProcessingState(int fragmentType, SessionState state, DocumentType documentType) {
        playingState = state;
        String side = state != null && state.name().startsWith("BACK") ? "back" : "front";
        String document = documentType == null ? "document" : documentType.name().toLowerCase();
        if (fragmentType == 10) {
            title.setText(StringResources.getString("idnow.platform.ocr.instruction." + side, "Scan the " + side + " of your " + document));
            continueButton.setText(StringResources.getString("idnow.platform.button.continue", "Continue"));
        } else if (fragmentType == 12) {
            title.setText(StringResources.getString("idnow.platform.ocr.success", "Document scanned"));
            title.postDelayed(() -> { if (callback != null) callback.handleNextState(callback.getNextState()); }, 1500);
        } else {
            title.setText(StringResources.getString("idnow.platform.processing", "Processing..."));
        }
        continueButton.setVisibility(fragmentType == 10 ? View.VISIBLE : View.GONE);
        message.setText("");
    }

    public void onSecurityFeatureSocketNotified() {
        message.setText(StringResources.getString("idnow.platform.security.analysed", "Security features checked"));
    }

    public void showDelayBeforeCaptureHint() {
        message.setText(StringResources.getString("idnow.platform.capture.hold", "Hold the document still"));
    }
}
