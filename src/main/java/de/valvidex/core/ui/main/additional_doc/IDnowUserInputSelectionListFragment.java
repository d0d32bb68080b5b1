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

import de.valvidex.core.data.CountryItem;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.ui.main.IDnowActivityCallback;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/** A selection list (countries, say) of the additional-document input. */
public class IDnowUserInputSelectionListFragment extends Fragment {

    private IDnowActivityCallback callback;
    private TextView title, message;
    private EditText input;
    private Button continueButton, secondButton;

    public static void showMe(IDnowBaseActivity activity, int listType, String valueDefault, List<CountryItem> countryItems) {
        Bundle args = new Bundle();
        args.putInt("list_type", listType);
        args.putString("default", valueDefault);
        // The items go in the arguments too, so a fragment that the system recreates lists them.
        args.putSerializable("items", countryItems == null ? new ArrayList<CountryItem>() : new ArrayList<>(countryItems));
        IDnowUserInputSelectionListFragment fragment = new IDnowUserInputSelectionListFragment();
        fragment.setArguments(args);
        if (countryItems != null) fragment.items.addAll(countryItems);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, IDnowUserInputSelectionListFragment.class.getName()).commitAllowingStateLoss();
    }

    public static IDnowUserInputSelectionListFragment findMe(IDnowBaseActivity activity) {
        return (IDnowUserInputSelectionListFragment) IDnowFragmentManager.findFragment(activity, IDnowUserInputSelectionListFragment.class);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowUserInputSelectionListFragment.class);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IDnowActivityCallback) callback = (IDnowActivityCallback) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_list_country, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        title = view.findViewById(ViewIds.title_view);
        message = view.findViewById(ViewIds.message_body_view);
        input = view.findViewById(ViewIds.input_field);
        continueButton = view.findViewById(ViewIds.button_continue);
        secondButton = view.findViewById(ViewIds.button_secondary);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (items.isEmpty() && args.getSerializable("items") != null) items.addAll((List<CountryItem>) args.getSerializable("items"));
        input.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        message.setText(args.getString("default"));
        ViewGroup list = (ViewGroup) input.getParent();
        for (CountryItem item : items) {
            Button button = new Button(requireContext());
            button.setText(item.name);
            button.setOnClickListener(v -> {
                hideMe((IDnowBaseActivity) requireActivity());
                if (getActivity() instanceof OnOptionListClickListener) ((OnOptionListClickListener) getActivity()).onUserInputSelectionListClickListener(item);
            });
            list.addView(button);
        }

    }

    private final List<CountryItem> items = new ArrayList<>();

    public interface OnOptionListClickListener {
        void onUserInputSelectionListClickListener(CountryItem countryItem);
    }
}
