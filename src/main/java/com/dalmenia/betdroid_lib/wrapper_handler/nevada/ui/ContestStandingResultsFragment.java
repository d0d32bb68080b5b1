/*
 * Shows contest standings as an expandable list in which each contest is a group and its pools are
 * the children. When the view is created, a loading dialog is shown and the standings are
 * requested through NetWorkService. On a successful response, contests and pools are paired by
 * contest id into ContestPool entries, a new adapter is attached and the groups are expanded.
 * Tapping a pool opens the pool results screen with the pool id and the contest and pool names.
 * The adapter field is set only by that success callback, and both expandAll and the child click
 * handler read it.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkCallBacks;
import com.dalmenia.betdroid_lib.nativeNetwork.NetWorkService;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Contest;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestPool;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetStandingsList;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Pool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class ContestStandingResultsFragment extends Fragment {

    private ExpandableListView expandableListView = null;
    ContestStandingResultsAdapter contestStandingResultsAdapter = null;
    /**
     * Backing list handed to each new adapter. It is cleared and refilled on every successful load
     * rather than replaced.
     */
    ArrayList<ContestPool> contestPool = new ArrayList<>();
    /**
     * Created in onViewCreated before the first load, because loadStandingsList shows it straight
     * away.
     */
    private LoadingDialog loadingDialog;

    private void collapseAll() {
        int count = contestStandingResultsAdapter.getGroupCount();
        for (int i = 0; i < count; i++)
            expandableListView.collapseGroup(i);
    }

    /**
     * Expands groups 0 through getGroupCount()-1 of the current adapter. It must run after
     * setAdapter, since it reads the adapter field.
     */
    private void expandAll() {
        int count = contestStandingResultsAdapter.getGroupCount();
        for (int i = 0; i < count; i++)
            expandableListView.expandGroup(i);
    }

    private void init() {
        loadStandingsList();
    }

    private void loadStandingsList() {

        // The dialog is hidden in both callbacks, so it stays up only while the request is in
        // flight.
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).GetStandingsList(
                new NetWorkCallBacks() {
                    @Override
                    public void onSuccess(Response response) {
                        loadingDialog.hideDialog();
                        // A response that arrives but is not successful only hides the dialog, and
                        // the previous list stays on screen.
                        if (response.isSuccessful()) {
                            GetStandingsList getStandingsList = (GetStandingsList) response.body();
                            {
                                contestPool.clear();
                                contestPool.addAll(getDisplayStandingsList(getStandingsList));
                                // A new adapter is built on each success so the list view picks up
                                // the regrouped data through setAdapter.
                                contestStandingResultsAdapter =
                                        new ContestStandingResultsAdapter(getActivity(), contestPool);
                                expandableListView.setAdapter(contestStandingResultsAdapter);
                                expandAll();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object message) {
                        // A failure leaves the current list and adapter unchanged.
                        loadingDialog.hideDialog();

                    }

                }
        );
    }

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static ContestStandingResultsFragment newInstance(String param1, String param2) {
        ContestStandingResultsFragment fragment = new ContestStandingResultsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Groups pools under their contest by matching pool.getContestId() against contest.getId(),
     * keeping the contest order. For example, contests A(id 1) and B(id 2) with pools p1(contest
     * 1), p2(contest 2) and p3(contest 1) give A:[p1, p3] and B:[p2]. A contest with no matching
     * pool gets an empty child list, and a pool whose contest id matches no contest is left out.
     * Every pool is scanned once for each contest.
     */
    public List<ContestPool> getDisplayStandingsList(GetStandingsList standingsList) {
        List<Contest> contestList = standingsList.getContests();
        List<Pool> poolList = standingsList.getPools();
        List<ContestPool> displayList = new ArrayList<>();
        for (Contest contest : contestList) {
            List<Pool> poolsList = new ArrayList<>();
            for (Pool pool : poolList) {
                if (contest.getId() == pool.getContestId()) {
                    poolsList.add(pool);
                }
            }
            displayList.add(new ContestPool(contest.getName(), poolsList));
        }
        return displayList;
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

        return inflater.inflate(R.layout.fragment_contest_standing_results,
                container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.contest_results));
        // The list view and the loading dialog must both exist before init(), because the request
        // shows the dialog and its callback fills the list.
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_ListView);
        loadingDialog = new LoadingDialog(getActivity());
        init();
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                // Group and child are looked up in the adapter at the tapped positions. The child
                // is the Pool whose id is passed on.
                ContestPool contestPool = (ContestPool) contestStandingResultsAdapter.getGroup(groupPosition);
                Pool pool = (Pool) contestStandingResultsAdapter.getChild(groupPosition, childPosition);
                Bundle args = new Bundle();
                args.putLong("ContestPoolId", pool.getId());
                args.putString("CONTEST_NAME", contestPool.getContestName());
                args.putString("POOL_NAME", pool.getPoolDesc());
                Navigation.findNavController(v).navigate(R.id.action_contestStandingResultsFragment_to_contestPoolResultsFragment, args);
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false keeps the list's default group click behaviour, which expands or
                // collapses the tapped contest.
                return false;
            }
        });
    }
}
