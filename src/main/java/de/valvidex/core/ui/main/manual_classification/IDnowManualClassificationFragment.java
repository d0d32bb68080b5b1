package de.valvidex.core.ui.main.manual_classification;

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

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.valvidex.ai.websocket.DocumentOption;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Lets the user choose the document the server did not classify. */
public class IDnowManualClassificationFragment extends Fragment {
    public static final String TAG = IDnowManualClassificationFragment.class.getName();

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static IDnowManualClassificationFragment newInstance(Map<String, DocumentOption> options, boolean documentNotAllowed) {
        IDnowManualClassificationFragment fragment = new IDnowManualClassificationFragment();
        if (options != null) fragment.options.putAll(options);
        Bundle args = new Bundle();
        args.putBoolean("document_not_allowed", documentNotAllowed);
        // The options go in the arguments too, so a fragment that the system recreates has them.
        args.putStringArrayList("option_keys", new ArrayList<>(fragment.options.keySet()));
        args.putSerializable("option_values", new ArrayList<>(fragment.options.values()));
        fragment.setArguments(args);
        return fragment;
    }

    public static IDnowManualClassificationFragment findMe(IDnowBaseActivity activity) {
        return (IDnowManualClassificationFragment) IDnowFragmentManager.findFragment(activity, IDnowManualClassificationFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowManualClassificationFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_manual_classification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        List<String> optionKeys = args.getStringArrayList("option_keys");
        if (options.isEmpty() && optionKeys != null) {
            List<?> optionValues = (List<?>) args.getSerializable("option_values");
            for (int i = 0; i < optionKeys.size(); i++) options.put(optionKeys.get(i), (DocumentOption) optionValues.get(i));
        }
        input.setVisibility(View.GONE);
        title.setText(StringResources.getString("idnow.platform.classification.title", "Which document do you have?"));
        List<String> keys = new ArrayList<>(options.keySet());
        message.setText(TextUtils.join("\n", keys));
        if (keys.isEmpty()) continueButton.setVisibility(View.GONE); else continueButton.setText(keys.get(0));
        continueButton.setOnClickListener(v -> choose(keys.get(0)));
        if (keys.size() > 1) secondButton.setText(keys.get(1)); else secondButton.setVisibility(View.GONE);
        secondButton.setOnClickListener(v -> choose(keys.get(1)));

    }

    private final Map<String, DocumentOption> options = new LinkedHashMap<>();

    private void choose(String key) {
        if (callback != null) callback.sendManualClassification(key, options.get(key).documentType);
    }
}
