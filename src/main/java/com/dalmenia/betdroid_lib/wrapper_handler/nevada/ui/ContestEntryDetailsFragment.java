/*
 * Shows the legs of one contest entry. onViewCreated reads the entry id, entry name and contest
 * name from the arguments, fills the header, and then posts the id to the entry-details service.
 * On a successful response it builds a view model from the body and an entry number parsed from
 * the name, and puts the model's legs in a list. A loading dialog is shown for the length of the
 * request and hidden by both callbacks.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.EntryDetailsViewModel;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetEntryDetails;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ContestEntryDetailsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ContestEntryDetailsFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private RecyclerView recyclerView;
    /**
     * Stays 0 when the arguments hold no "EntryId", and is sent as is.
     */
    private long entryId;
    private LoadingDialog loadingDialog;
    private String entryName;
    private String contestName;
    String makePicks = "{\n" +
            "\t\"Contest\": {\n" +
            "\t\t\"Id\": 26,\n" +
            "\t\t\"Name\": \"TESTCONTESTS\",\n" +
            "\t\t\"ContestType\": \"Sports\",\n" +
            "\t\t\"Status\": \"Active\",\n" +
            "\t\t\"AllowEposPicks\": true,\n" +
            "\t\t\"AllowAwPicks\": true\n" +
            "\t},\n" +
            "\t\"CurrentLeg\": {\n" +
            "\t\t\"ContestId\": 26,\n" +
            "\t\t\"Leg\": 2,\n" +
            "\t\t\"LegDesc\": \"WEEK2\",\n" +
            "\t\t\"PickCutoff\": \"2020-11-21T02:21:51Z\",\n" +
            "\t\t\"LegStatus\": \"Active\",\n" +
            "\t\t\"NumPicks\": 3,\n" +
            "\t\t\"NumPicks2X\": 0\n" +
            "\t},\n" +
            "\t\"PreviousLegs\": [{\n" +
            "\t\t\"ContestId\": 26,\n" +
            "\t\t\"Leg\": 1,\n" +
            "\t\t\"LegDesc\": \"WEEK1\",\n" +
            "\t\t\"PickCutoff\": \"2021-01-21T18:11:25Z\",\n" +
            "\t\t\"LegStatus\": \"Active\",\n" +
            "\t\t\"NumPicks\": 2,\n" +
            "\t\t\"NumPicks2X\": 0\n" +
            "\t}],\n" +
            "\t\"Wagers\": [{\n" +
            "\t\t\"Id\": 49,\n" +
            "\t\t\"ContestId\": 26,\n" +
            "\t\t\"Leg\": 1,\n" +
            "\t\t\"ContestType\": \"Sports\",\n" +
            "\t\t\"EntryId\": 163,\n" +
            "\t\t\"Details\": [{\n" +
            "\t\t\t\"$type\": \"PLEE.Model.Contests.ContestWagerDetailSports, PLEE.Model\",\n" +
            "\t\t\t\"Sport\": \"NFL\",\n" +
            "\t\t\t\"GameNumber\": 0,\n" +
            "\t\t\t\"Play\": \"VSpread\",\n" +
            "\t\t\t\"Points\": -3.0,\n" +
            "\t\t\t\"Odds\": null,\n" +
            "\t\t\t\"Description\": \"1. 1H BUCKS -3\",\n" +
            "\t\t\t\"DescriptionEx\": \"1H BUCKS vs 1H CAVS\",\n" +
            "\t\t\t\"Errors\": null,\n" +
            "\t\t\t\"Graded\": false,\n" +
            "\t\t\t\"Result\": 0,\n" +
            "\t\t\t\"VScore\": null,\n" +
            "\t\t\t\"HScore\": null,\n" +
            "\t\t\t\"Id\": 107,\n" +
            "\t\t\t\"WagerId\": 49\n" +
            "\t\t}, {\n" +
            "\t\t\t\"$type\": \"PLEE.Model.Contests.ContestWagerDetailSports, PLEE.Model\",\n" +
            "\t\t\t\"Sport\": \"NFL\",\n" +
            "\t\t\t\"GameNumber\": 0,\n" +
            "\t\t\t\"Play\": \"Over\",\n" +
            "\t\t\t\"Points\": 12.0,\n" +
            "\t\t\t\"Odds\": null,\n" +
            "\t\t\t\"Description\": \"11. CHICAGO SKY OV 12\",\n" +
            "\t\t\t\"DescriptionEx\": \"CHICAGO SKY vs 1H CAVS\",\n" +
            "\t\t\t\"Errors\": null,\n" +
            "\t\t\t\"Graded\": false,\n" +
            "\t\t\t\"Result\": 0,\n" +
            "\t\t\t\"VScore\": null,\n" +
            "\t\t\t\"HScore\": null,\n" +
            "\t\t\t\"Id\": 108,\n" +
            "\t\t\t\"WagerId\": 49\n" +
            "\t\t}]\n" +
            "\t}]\n" +
            "}";

    /**
     * The framework recreates fragments through this no-argument constructor, so any input has to
     * travel in the arguments Bundle.
     */
    public ContestEntryDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ContestEntryDetailsFragment.
     */
    public static ContestEntryDetailsFragment newInstance(String param1, String param2) {
        // The values are put in the arguments Bundle so that they survive recreation; onCreate
        // reads them back.
        ContestEntryDetailsFragment fragment = new ContestEntryDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are null when the fragment was created without any.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_entry_details, container, false);
        return view;
    }


    private void getDataFromBundle() {
        // Each key is read only when present, so a missing key leaves entryId at 0 and the names
        // null; the Bundle itself must be set. The key names must match the ones the caller
        // writes.
        if (getArguments().containsKey("EntryId")) {
            entryId = getArguments().getLong("EntryId");
        }
        if (getArguments().containsKey("ENTRY_NAME")) {
            entryName = getArguments().getString("ENTRY_NAME");
        }
        if (getArguments().containsKey("CONTEST_NAME")) {
            contestName = getArguments().getString("CONTEST_NAME");
        }
    }

    private void initializeUI(@NonNull View view) {
        TextView entryDetailsTitle = view.findViewById(R.id.entry_details_contest_name);
        TextView entryDetailsHeader = view.findViewById(R.id.entry_details_entry_name);

        // A null name leaves the TextView empty.
        entryDetailsTitle.setText(contestName);
        entryDetailsHeader.setText(entryName);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.entry_details_recyclerView);

        // The dialog is created before the load starts, because both network callbacks hide it.
        loadingDialog = new LoadingDialog(getActivity());
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(getString(R.string.entry_details));

        // The arguments must be read before initializeUI and the request, which use the names and
        // the id.
        getDataFromBundle();

        initializeUI(view);

        loadActiveEntryDetails();
    }

    private void loadActiveEntryDetails() {
        loadingDialog.showDialog();

        JsonObject jsonObject = new JsonObject();
        // The request body is a JSON object with a single field, for example {"EntryId": 163}.
        jsonObject.addProperty("EntryId", entryId);

        NetWorkService.getInstance(getActivity()).GetEntryDetails(jsonObject, new NetWorkCallBacks() {
            @Override
            public void onFailure(Object errorResponse) {
                // On failure only the dialog is hidden, and the list stays empty.
                loadingDialog.hideDialog();
            }

            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();

                // A non-2xx response also just hides the dialog and leaves the list empty.
                if (response.isSuccessful()) {
                    // The cast assumes the service's response body is GetEntryDetails.
                    GetEntryDetails entryDetails = (GetEntryDetails) response.body();

                    // The entry number follows the '#' in the entry name
                    int entryNumber = 0;
                    if (entryName != null && entryName.contains("#")) {
                        // The split needs exactly two parts. "Entry #3" gives ["Entry ", "3"],
                        // which yields 3. "A#B#3" has three parts, and "Entry#" drops its trailing
                        // empty part, so both keep 0. A non-numeric tail such as " 3" also
                        // keeps 0.
                        if(entryName.split("#").length == 2) {
                            String tempArray[] = entryName.split("#");
                            try {
                                entryNumber = Integer.parseInt(tempArray[1]);
                            } catch (NumberFormatException e) {
                                entryNumber = 0;
                            }
                        }
                    }
                    // The entry number stays 0 when the name has no parsable number after '#'.
                    EntryDetailsViewModel entryDetailsViewModel = new EntryDetailsViewModel(entryDetails, entryNumber);

                    // Each successful load sets a new layout manager and a new adapter that hold
                    // the entry id and the view model's legs.
                    EntriesAdapter adapter = new EntriesAdapter(entryId, entryDetailsViewModel.getEntryLegs());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recyclerView.setAdapter(adapter);
                }
            }
        });
    }
}
