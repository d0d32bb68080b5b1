package com.dalmenia.betdroid_lib.ui;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.data.IBwinDataLoadListener;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;

/**
 * A list screen's list with its empty view: the empty view (a title and a subtitle) shows when a
 * load ends with nothing to list.
 */
public class ListViewWrapper implements IBwinDataLoadListener {

    private ListView mListView;
    private View mEmptyView;
    private TextView mEmptyTitle;
    private TextView mEmptySubtitle;

    public int getLayoutId() {
        return R.layout.list_view_wrapper;
    }

    /** Finds the list and the empty view in the inflated layout. */
    public void onCreateView(View root) {
        mListView = (ListView) root.findViewById(R.id.list_view);
        mEmptyView = root.findViewById(R.id.empty_view);
        mEmptyTitle = (TextView) mEmptyView.findViewById(R.id.empty_title);
        mEmptySubtitle = (TextView) mEmptyView.findViewById(R.id.empty_subtitle);
    }

    public ListView getListView() {
        return mListView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyTitle(String title) {
        mEmptyTitle.setText(title);
    }

    /** The title of the empty view, as a list screen sets it from its empty-data message. */
    public void setEmptyHeaderTitle(String title) {
        setEmptyTitle(title);
    }

    public void setEmptySubtitle(String subtitle) {
        mEmptySubtitle.setText(subtitle);
    }

    @Override
    public void onStartContentLoad() {
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void onEndContentLoad(Info info, PeriodicalDataLoadTask.RequestResult requestResult) {
        ListAdapter adapter = mListView.getAdapter();
        mEmptyView.setVisibility(adapter == null || adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
