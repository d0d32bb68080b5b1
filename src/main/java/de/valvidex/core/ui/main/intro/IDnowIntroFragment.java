package de.valvidex.core.ui.main.intro;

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

import java.util.Map;

import de.valvidex.core.data.SessionData;
import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** The intro screen before the session starts: the session's intro items; continue starts it. */
public class IDnowIntroFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity) {
        Bundle args = new Bundle();
        IDnowFragmentManager.showFragment(activity, IDnowIntroFragment.class, args);
    }

    public static IDnowIntroFragment findMe(IDnowBaseActivity activity) {
        return (IDnowIntroFragment) IDnowFragmentManager.findFragment(activity, IDnowIntroFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowIntroFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        title.setText(StringResources.getString("idnow.platform.intro.title", "Before you start"));
        // The session's intro items, each a title and a message (texts or keys of the session's texts).
        StringBuilder items = new StringBuilder();
        for (Map<String, String> item : SessionData.getInstance().introItemDatas) {
            if (items.length() > 0) items.append("\n\n");
            items.append(StringResources.getString(item.get("title"))).append('\n').append(StringResources.getString(item.get("message")));
        }
        message.setText(items);
        input.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        continueButton.setText(StringResources.getString("idnow.platform.intro.button", "Start"));
        continueButton.setOnClickListener(v -> { if (callback != null) callback.startIdent(); });

    }
}
