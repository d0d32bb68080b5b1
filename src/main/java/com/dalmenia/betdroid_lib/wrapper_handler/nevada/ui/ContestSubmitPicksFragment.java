/*
 * Shows the confirmation screen after contest picks are submitted. A header gives the submit date
 * and ticket number, followed by the contest name, entry number, leg and the list of submitted
 * picks. All values come from navigation arguments, which onViewCreated reads into fields before
 * building the UI. The OK button and the system back button both run handleNavigation. It goes to
 * the my-entries screen and clears the back stack through the earlier my-entries destination, so
 * back does not lead into the submission screens.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Leg;

public class ContestSubmitPicksFragment extends Fragment {


    /**
     * Stays null when the CONTEST_NAME argument is absent, and the contest value view then keeps
     * its layout text.
     */
    @Nullable
    private String contestName;
    /**
     * Defaults to 0 when ENTRY_SEQ is absent, which shows as "Entry #0".
     */
    private long entrySeq;
    private Leg leg;
    /**
     * Submission response holding the sold date, ticket number and wager details. When it is null,
     * the header texts and the picks list are not filled.
     */
    private ContestSubmitSportsBetRes contestSubmitSportsBetRes = null;
    private LoadingDialog loadingDialog;

    public ContestSubmitPicksFragment() {
        // Required empty public constructor
    }

    /**
     * Each key is read only if present, so a missing key keeps the field's default instead of
     * overwriting it.
     */
    private void getDataFromBundle() {
        if (getArguments() != null) {

            if (getArguments().containsKey("CONTEST_NAME")) {
                contestName = getArguments().getString("CONTEST_NAME");
            }

            if (getArguments().containsKey("ENTRY_SEQ")) {
                entrySeq = getArguments().getLong("ENTRY_SEQ");
            }

            if (getArguments().containsKey("CONTEST_LEG")) {
                leg = getArguments().getParcelable("CONTEST_LEG");
            }
            if (getArguments().containsKey("SUBMIT_RESPONSE")) {
                contestSubmitSportsBetRes = getArguments().getParcelable("SUBMIT_RESPONSE");
            }
        }
    }

    /**
     * setPopUpTo with inclusive true removes the my-entries destination already on the back stack
     * and everything above it. The action then adds a fresh my-entries screen on top of what was
     * below.
     */
    private void handleNavigation(View view) {
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.contestMyEntriesFragment, true)
                .build();

        Navigation.findNavController(view).navigate(R.id.action_contestSubmitPicksFragment_to_contestMyEntriesFragment, null, options);
    }

    /**
     * Must run after getDataFromBundle, because every value shown here comes from the fields that
     * method fills.
     */
    private void initializeUI(@NonNull View view) {

        View header = view.findViewById(R.id.contest_submitted_picks_header);
        header.setVisibility(View.VISIBLE);

        TextView contestSubmitPicksSuccess = header.findViewById(R.id.contest_submitted_picks_success);
        TextView contestSubmitPicksDate = header.findViewById(R.id.contest_submitted_picks_date);
        TextView contestSubmitPicksTicketNo = header.findViewById(R.id.contest_submitted_picks_ticket_no);

        if (contestSubmitSportsBetRes != null) {
            // The success text in the header is not changed here. Only the date and ticket number
            // depend on the response.
            contestSubmitPicksDate.setText("Submitted " + DateUtil.getFormattedSubmitString(contestSubmitSportsBetRes.getSoldDt()));
            contestSubmitPicksTicketNo.setText("Ticket No. " + contestSubmitSportsBetRes.getETSN());
        }

        TextView contestName = view.findViewById(R.id.contest_confirm_picks_contest_title);
        contestName.setText("Contest");
        TextView contestNameValue = view.findViewById(R.id.contest_confirm_picks_contest_value);
        // A null or empty name leaves the value view's layout text.
        if (!TextUtils.isEmpty(this.contestName)) {
            contestNameValue.setText(this.contestName);
        }


        TextView contestEntry = view.findViewById(R.id.contest_confirm_picks_entry_title);
        contestEntry.setText("Entry");
        TextView entry = view.findViewById(R.id.contest_confirm_picks_entry_value);
        entry.setText("Entry #" + this.entrySeq);


        TextView contestLeg = view.findViewById(R.id.contest_confirm_picks_leg_title);
        contestLeg.setText("Leg");
        TextView contestLegValue = view.findViewById(R.id.contest_confirm_picks_leg_value);
        if (this.leg != null) {
            contestLegValue.setText(this.leg.getLegDesc());
        }

        TextView contestPicks = view.findViewById(R.id.contest_confirm_picks_picks_title);
        contestPicks.setText("Picks");

        Button submitButton = view.findViewById(R.id.contest_submit_OK_button);
        submitButton.setText("OK");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNavigation(v);
            }
        });

        // The picks list is attached only when the response, its wager and the wager's details are
        // all present. Otherwise the recycler view has no adapter and shows nothing.
        if (contestSubmitSportsBetRes != null && contestSubmitSportsBetRes.getWager() != null && contestSubmitSportsBetRes.getWager().getDetails() != null) {

            RecyclerView recyclerView = view.findViewById(R.id.contest_confirm_picks_recyclerView);

            ContestSubmitPicksAdapter contestSubmitPicksAdapter =
                    new ContestSubmitPicksAdapter(getActivity(), contestSubmitSportsBetRes.getWager().getDetails());

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(contestSubmitPicksAdapter);
        }
    }

    public static ContestSubmitPicksFragment newInstance(String param1, String param2) {
        ContestSubmitPicksFragment fragment = new ContestSubmitPicksFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_contest_confirm_picks,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.submit_picks));
        loadingDialog = new LoadingDialog(getActivity());

        // Arguments are loaded before initializeUI because the UI reads the fields they set.
        getDataFromBundle();
        initializeUI(view);

        // Registered with the view lifecycle owner, so the callback is removed when the view is
        // destroyed. While it is enabled, it replaces the default back behaviour with the same
        // navigation as the OK button.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleNavigation(view);
            }
        });
    }
}
