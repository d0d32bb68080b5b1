package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.model.ContestPool;

import java.util.ArrayList;

/**
 * Groups are contests and children are their standings pools.
 */
public class ContestStandingResultsAdapter extends BaseExpandableListAdapter {
    private final Activity activity;
    private final ArrayList<ContestPool> contestPools;

    public ContestStandingResultsAdapter(Activity activity, ArrayList<ContestPool> contestPools) {
        this.activity = activity;
        this.contestPools = contestPools;
    }

    @Override
    public int getGroupCount() {
        return contestPools.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return contestPools.get(groupPosition).getPools().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contestPools.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contestPools.get(groupPosition).getPools().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, parent, contestPools.get(groupPosition).getContestName());
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, parent, contestPools.get(groupPosition).getPools().get(childPosition).getPoolDesc());
    }

    private View row(View convertView, ViewGroup parent, String title) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.content_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.content_list_item_title)).setText(title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
