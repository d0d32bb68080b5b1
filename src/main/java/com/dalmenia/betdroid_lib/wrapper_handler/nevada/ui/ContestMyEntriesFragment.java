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
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryGroupItem;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryItem;
import com.dalmenia.betdroid_lib.nativeNetwork.model.GetMyEntries;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The player's entries, grouped by contest; an entry opens its details.
 */
public class ContestMyEntriesFragment extends Fragment {

    private ExpandableListView expandableListView;
    private final List<ContestEntryGroupItem> contestEntryGroupItems = new ArrayList<>();
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contest_my_entries, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.contest_my_entries));
        expandableListView = view.findViewById(R.id.contest_my_entries_list);
        loadingDialog = new LoadingDialog(getActivity());
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ContestEntryGroupItem group = contestEntryGroupItems.get(groupPosition);
                ContestEntryItem entry = group.getContestEntryItemList().get(childPosition);
                Bundle args = new Bundle();
                args.putLong("EntryId", entry.getEntryId());
                args.putString("ENTRY_NAME", entry.getEntryName());
                args.putString("CONTEST_NAME", group.getContestName());
                Navigation.findNavController(v).navigate(R.id.action_contestMyEntriesFragment_to_contestEntryDetailsFragment, args);
                return true;
            }
        });
        loadMyEntries();
    }

    private void loadMyEntries() {
        loadingDialog.showDialog();
        NetWorkService.getInstance(getActivity()).GetMyEntries(new NetWorkCallBacks() {
            @Override
            public void onSuccess(Response response) {
                loadingDialog.hideDialog();
                if (response.isSuccessful() && isAdded()) {
                    contestEntryGroupItems.clear();
                    for (GetMyEntries.ContestEntries contest : ((GetMyEntries) response.body()).getContests()) {
                        contestEntryGroupItems.add(new ContestEntryGroupItem(contest));
                    }
                    expandableListView.setAdapter(new ContestMyEntriesAdapter(getActivity(), contestEntryGroupItems));
                    for (int i = 0; i < contestEntryGroupItems.size(); i++) {
                        expandableListView.expandGroup(i);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                loadingDialog.hideDialog();
            }
        });
    }
}
