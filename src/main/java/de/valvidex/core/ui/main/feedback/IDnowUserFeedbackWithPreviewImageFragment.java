package de.valvidex.core.ui.main.feedback;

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

/** The server’s message to the user on a document step, over the preview; OK goes on. */
public class IDnowUserFeedbackWithPreviewImageFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, SessionState state, String titleKey, String messageKey) {
        Bundle args = new Bundle();
        args.putSerializable("state", state);
        args.putString("title", titleKey);
        args.putString("message", messageKey);
        IDnowFragmentManager.showFragment(activity, IDnowUserFeedbackWithPreviewImageFragment.class, args);
    }

    public static IDnowUserFeedbackWithPreviewImageFragment findMe(IDnowBaseActivity activity) {
        return (IDnowUserFeedbackWithPreviewImageFragment) IDnowFragmentManager.findFragment(activity, IDnowUserFeedbackWithPreviewImageFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUserFeedbackWithPreviewImageFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_user_feedback_with_image_preview, container, false);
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
        title.setText(StringResources.getString(args.getString("title"), args.getString("title")));
        String text = args.getString("message");
        message.setText(text == null ? "" : StringResources.getString(text, text));
        continueButton.setText(StringResources.getString("idnow.platform.button.tryAgain", "Try again"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.handleUserFeedbackWithImage(); });

    }
}
