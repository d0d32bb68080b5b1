package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestPoolViewModel;
import com.dalmenia.betdroid_lib.nativeNetwork.model.PoolResultsItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The standings of one pool (arguments "ContestPoolId", "CONTEST_NAME", "POOL_NAME"): its status,
 * then a row per entry by place (the player's own marked), and the count of further entries at a
 * place.
 */
public class ContestPoolResultsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_pool_results, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(args.getString("CONTEST_NAME"));
        ((TextView) view.findViewById(R.id.contest_pool_results_title)).setText(args.getString("POOL_NAME"));
        TextView status = view.findViewById(R.id.contest_pool_results_status);
        ListView list = view.findViewById(R.id.contest_pool_results_list);
        LoadingDialog loadingDialog = new LoadingDialog(getActivity());
        ContestPoolViewModel viewModel = new ContestPoolViewModel(args.getLong("ContestPoolId"));
        loadingDialog.showDialog();
        viewModel.GetStandings(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                status.setText(viewModel.getPoolStatus());
                List<String> rows = new ArrayList<>();
                for (PoolResultsItem item : viewModel.getPoolResultsItems()) {
                    rows.add(item.getEntry() == null
                            ? "Place " + item.getPlace() + ": " + item.getMoreCount() + " more"
                            : item.getPlace() + ". " + item.getEntry().getEntryDesc() + "  " + item.getEntry().getPoints()
                            + (item.isOwnEntry() ? "  (you)" : ""));
                }
                list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
            }
        });
    }
}
