package de.valvidex.core.ui.main.additional_doc;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.additionalDocument.UserInputResult;
import de.valvidex.core.data.CountryItem;
import de.valvidex.core.data.SessionData;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The data that an additional document asks for, one field each (SessionData.userInputFields). */
public class IDnowUserInputFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowUserInputFragment.class, args);
    }

    public static IDnowUserInputFragment findMe(IDnowBaseActivity activity) {
        return (IDnowUserInputFragment) IDnowFragmentManager.findFragment(activity, IDnowUserInputFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUserInputFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_addition_adress, container, false);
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
        title.setText(StringResources.getString("idnow.platform.userinput.title", "Your data"));
        ViewGroup form = (ViewGroup) input.getParent();
        List<Map<String, Object>> fields = SessionData.getInstance().userInputFields;
        if (fields != null) for (Map<String, Object> field : fields) {
            EditText edit = new EditText(requireContext());
            edit.setHint(String.valueOf(field.get("label")));
            edit.setTag(field.get("key"));
            form.addView(edit, form.indexOfChild(input));
            edits.add(edit);
        }
        continueButton.setText(StringResources.getString("idnow.platform.button.continue", "Continue"));
        continueButton.setOnClickListener(v -> {
            List<UserInputResult> results = new ArrayList<>();
            for (EditText edit : edits) results.add(new UserInputResult(String.valueOf(edit.getTag()), edit.getText().toString()));
            if (getActivity() instanceof OnUserInputListener) ((OnUserInputListener) getActivity()).onUserInputContinueClickListener(results);
        });

    }

    private final List<EditText> edits = new ArrayList<>();

    /** The item chosen in the selection list goes into the first empty field. */
    public void updateUserInputFormDataAfterSelection(CountryItem item) {
        for (EditText edit : edits) {
            if (item != null && edit.getText().length() == 0) {
                edit.setText(item.name);
                return;
            }
        }
    }

    public interface OnUserInputListener {
        void onUserInputClickListener(int selectionType, String valueDefault, List<CountryItem> countryItems);

        void onUserInputContinueClickListener(List<UserInputResult> userInputResults);
    }
}
