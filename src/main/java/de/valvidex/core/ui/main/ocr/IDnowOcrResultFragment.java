package de.valvidex.core.ui.main.ocr;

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

import de.valvidex.ai.websocket.OcrResult;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** Shows what OCR read from the document; the user confirms or rejects it. */
public class IDnowOcrResultFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, List<OcrResult> results) {
        Bundle args = new Bundle();
        ArrayList<String> lines = new ArrayList<>();
        if (results != null) for (OcrResult r : results) lines.add(r.key + ": " + r.value);
        args.putStringArrayList("results", lines);
        IDnowFragmentManager.showFragment(activity, IDnowOcrResultFragment.class, args);
    }

    public static IDnowOcrResultFragment findMe(IDnowBaseActivity activity) {
        return (IDnowOcrResultFragment) IDnowFragmentManager.findFragment(activity, IDnowOcrResultFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowOcrResultFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_ocr_result, container, false);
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
        title.setText(StringResources.getString("idnow.platform.ocr.confirm.title", "Is this data correct?"));
        StringBuilder text = new StringBuilder();
        for (String line : args.getStringArrayList("results")) text.append(line).append("\n");
        message.setText(text.toString().trim());
        continueButton.setText(StringResources.getString("idnow.platform.ocr.confirm.yes", "Yes, correct"));
        secondButton.setText(StringResources.getString("idnow.platform.ocr.confirm.no", "No"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.ocrConfirmation(true); });
        secondButton.setOnClickListener(v -> { if (callback != null) callback.ocrConfirmation(false); });

    }
}
