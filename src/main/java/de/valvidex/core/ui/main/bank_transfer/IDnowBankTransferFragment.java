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

import java.util.HashMap;
import java.util.Map;

import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.dto.IDnowStartStateData;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.core.util.WizardCallbackDelegate;
import de.valvidex.core.util.WizardEventHandler;
import com.fintecsystems.xs2awizard.components.XS2AWizardFragment;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ResourceStringIds;
import de.valvidex.render.ViewIds;

/** The bank-transfer wizard of the session’s wizard key: the user finishes it or aborts. */
public class IDnowBankTransferFragment extends Fragment implements WizardEventHandler {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, String wizardKey) {
        Bundle args = new Bundle();
        args.putString("wizard_key", wizardKey);
        IDnowFragmentManager.showFragment(activity, IDnowBankTransferFragment.class, args);
    }

    public static IDnowBankTransferFragment findMe(IDnowBaseActivity activity) {
        return (IDnowBankTransferFragment) IDnowFragmentManager.findFragment(activity, IDnowBankTransferFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowBankTransferFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_qes_bank_transfer, container, false);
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
        title.setText(StringResources.getString("idnow.platform.banktransfer.wizard", "Bank transfer"));
        getChildFragmentManager().beginTransaction().replace(ViewIds.wizard_container,
                new XS2AWizardFragment(args.getString("wizard_key"), new WizardCallbackDelegate(this))).commit();
    }

    @Override
    public void onFinish() {
        if (callback == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("wizardResult", "FINISHED");
        callback.sendCommandFromUiToController(new IDnowStartStateData<>(SessionState.BANKTRANSFER_START, data));
    }

    @Override
    public void onAbort() {
        if (callback != null) callback.showAbortConfirmation();
    }

    @Override
    public void onNetworkError() {
        if (callback != null) callback.showAlertMessage(getString(ResourceStringIds.idnow_platform_error_noConnection));
    }

    @Override
    public boolean shouldLogError() {
        return true;
    }
}
