package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultException2;
import com.dalmenia.betdroid_lib.nativeNetwork.api_fault.ApiFaultReason;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestSubmitSportsBetRes;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Detail;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Wager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.Response;

/**
 * The picks of an entry for a leg (arguments "EntryId", "Leg", "CONTEST_NAME"): the player writes
 * them as game number and play ("101 VSpread, 104 Over"; a CorrectTotalScore play takes the score
 * after it), confirms them (the service checks each one) and submits them.
 */
public class ContestPaySlipFragment extends Fragment {

    private long entryId;
    private long leg;
    private String contestName;
    private EditText picksText;
    private TextView errorText;
    private View submitButton;
    private RecyclerView recyclerView;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_pay_slip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        entryId = requireArguments().getLong("EntryId");
        leg = requireArguments().getLong("Leg");
        contestName = requireArguments().getString("CONTEST_NAME");
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.contest_make_picks));
        ((TextView) view.findViewById(R.id.contest_pay_slip_title)).setText(contestName);
        picksText = view.findViewById(R.id.contest_pay_slip_picks);
        errorText = view.findViewById(R.id.contest_pay_slip_error);
        submitButton = view.findViewById(R.id.contest_pay_slip_submit);
        recyclerView = view.findViewById(R.id.contest_pay_slip_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingDialog = new LoadingDialog(getActivity());
        view.findViewById(R.id.contest_pay_slip_confirm).setOnClickListener(v -> confirmPicks());
        submitButton.setOnClickListener(this::submitPicks);
    }

    /** {EntryId, Leg, Picks: [{GameNumber, Play[, Points]}]} from the written picks. */
    private JsonObject picksBody() {
        JsonArray picks = new JsonArray();
        for (String written : picksText.getText().toString().split(",")) {
            String[] parts = written.trim().split("\\s+");
            if (parts.length < 2) {
                continue;
            }
            JsonObject pick = new JsonObject();
            pick.addProperty("GameNumber", parts[0]);
            pick.addProperty("Play", parts[1]);
            if (parts.length > 2) {
                pick.addProperty("Points", parts[2]);
            }
            picks.add(pick);
        }
        JsonObject body = new JsonObject();
        body.addProperty("EntryId", entryId);
        body.addProperty("Leg", leg);
        body.add("Picks", picks);
        return body;
    }

    /** Shows each pick as the service read it, with its errors; submitting needs picks without errors. */
    private void confirmPicks() {
        submitButton.setEnabled(false);
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).ContestValidateSportsBet(picksBody(), new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (!response.isSuccessful()) {
                    showFault(response);
                    return;
                }
                Wager wager = (Wager) response.body();
                boolean valid = !wager.getDetails().isEmpty();
                for (Detail detail : wager.getDetails()) {
                    valid &= detail.getErrors() == null || detail.getErrors().isEmpty();
                }
                errorText.setText("");
                recyclerView.setAdapter(new ContestConfirmPicksAdapter(getActivity(), wager.getDetails()));
                submitButton.setEnabled(valid);
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
                errorText.setText(ApiFaultReason.DEFAULT_ERROR_MESSAGE);
            }
        });
    }

    private void submitPicks(View view) {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).ContestSubmitSportsBet(picksBody(), new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (!response.isSuccessful()) {
                    showFault(response);
                    return;
                }
                ContestSubmitSportsBetRes submitted = (ContestSubmitSportsBetRes) response.body();
                Bundle args = new Bundle();
                args.putString("CONTEST_NAME", contestName);
                args.putLong("ENTRY_SEQ", submitted.getEntrySeq());
                args.putParcelable("CONTEST_LEG", submitted.getLeg());
                args.putParcelable("SUBMIT_RESPONSE", submitted);
                Navigation.findNavController(view).navigate(R.id.action_contestPaySlipFragment_to_contestSubmitPicksFragment, args);
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
                errorText.setText(ApiFaultReason.DEFAULT_ERROR_MESSAGE);
            }
        });
    }

    private void showFault(Response response) {
        ApiFaultException2 fault = null;
        try {
            fault = new Gson().fromJson(response.errorBody().string(), ApiFaultException2.class);
        } catch (IOException | RuntimeException e) {
            // shown as the general message
        }
        errorText.setText(ApiFaultReason.getErrorMessage(fault));
    }
}
