/*
 * Shows a one-button alert whose title, message and button label come from the arguments given to
 * newInstance. onCreate copies the arguments into fields, and onViewCreated puts them into the
 * views. A button tap calls onSimpleAlertDismiss on the listener chosen in onAttach. The fragment
 * never removes itself; that is left to the listener.
 */
package de.valvidex.core.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

import org.jetbrains.annotations.NotNull;

public class IDnowSimpleAlertFragment extends Fragment {
    private String alertTitle;
    private String alertMessage;
    private String buttonText;
    private SimpleAlertDismissCallback simpleAlertDismissCallback;

    /**
     * The texts travel in the arguments Bundle, so they survive the framework recreating the
     * fragment. A null value leaves the matching view empty.
     */
    public static IDnowSimpleAlertFragment newInstance(String title, String message, String buttonText) {
        IDnowSimpleAlertFragment simpleAlertFragment = new IDnowSimpleAlertFragment();
        Bundle args = new Bundle();
        args.putString("alert_title", title);
        args.putString("alert_message", message);
        args.putString("button_text", buttonText);
        simpleAlertFragment.setArguments(args);
        return simpleAlertFragment;
    }

    private void setupViews(@NonNull @NotNull View rootView) {
        TextView titleTextView = rootView.findViewById(ViewIds.title_view);
        titleTextView.setText(alertTitle);

        TextView messageTextView = rootView.findViewById(ViewIds.message_body_view);
        messageTextView.setText(alertMessage);

        TextView actionBtnTextView = rootView.findViewById(ViewIds.ok_button);
        actionBtnTextView.setText(buttonText);
        // This is the same ok_button view as actionBtnTextView, looked up a second time. With no
        // listener, the tap does nothing.
        rootView.findViewById(ViewIds.ok_button).setOnClickListener(v -> {
            if (simpleAlertDismissCallback != null) {
                simpleAlertDismissCallback.onSimpleAlertDismiss();
            }
        });
    }

    @Override
    public void onAttach(@NonNull @NotNull Context context) {
        super.onAttach(context);
        // The host activity wins over the parent fragment when both implement the callback.
        if (context instanceof SimpleAlertDismissCallback) {
            simpleAlertDismissCallback = (SimpleAlertDismissCallback) context;
        } else if (getParentFragment() instanceof SimpleAlertDismissCallback) {
            simpleAlertDismissCallback = (SimpleAlertDismissCallback) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is built with its plain constructor,
        // all three fields stay null and the alert shows empty texts.
        if (getArguments() != null) {
            alertTitle = getArguments().getString("alert_title");
            alertMessage = getArguments().getString("alert_message");
            buttonText = getArguments().getString("button_text");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_simple_alert, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a destroyed fragment keeps no reference to its activity or parent
        // fragment.
        simpleAlertDismissCallback = null;
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public interface SimpleAlertDismissCallback {
        void onSimpleAlertDismiss();
    }
}
