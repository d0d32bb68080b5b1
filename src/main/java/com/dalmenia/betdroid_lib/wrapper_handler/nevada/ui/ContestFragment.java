/*
 * Contest menu screen: it sets the action bar title and fills two included rows, "My Entries" and
 * "Standing and Results". Each row opens its screen through a navigation action on the
 * NavController found from the clicked view.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContestFragment extends Fragment {



    /**
     * The framework recreates fragments through this constructor, so it must stay public and take
     * no arguments.
     */
    public ContestFragment() {
        // Required empty public constructor
    }


    public static ContestFragment newInstance(String param1, String param2) {
        ContestFragment fragment = new ContestFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        View view = inflater.inflate(R.layout.fragment_contest, container, false);


        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Both rows include a layout with the same content_list_item_title id, so each title is
        // found inside its own row; a lookup on the root would return only the first match.
        View itemMyEntries = view.findViewById(R.id.contest_my_entries);
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The cast and the call need the host activity to be an AppCompatActivity with an action
        // bar.
        activity.getSupportActionBar().setTitle(getString(R.string.contests));

        ((TextView) itemMyEntries.findViewById(R.id.content_list_item_title)).setText("My Entries");

        itemMyEntries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View componentView) {
                // findNavController walks up from the clicked view to the host; the action must be
                // defined for the current destination, or navigate throws
                // IllegalArgumentException.
                Navigation.findNavController(componentView)
                        .navigate(R.id.action_contestFragment_to_contestMyEntriesFragment);
            }
        });

        View itemStandingResults = view.findViewById(R.id.contest_standing_and_results);
        ((TextView) itemStandingResults.findViewById(R.id.content_list_item_title))
                .setText("Standing and Results");
        itemStandingResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View componentView) {
                Navigation.findNavController(componentView)
                        .navigate(R.id.action_contestFragment_to_contestStandingResultsFragment2);
            }
        });

    }
}
