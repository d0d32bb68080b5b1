/*
 * Feeds an ExpandableListView with contest groups and their entries. A group row shows the contest
 * name, the current leg's description and status, and an arrow that follows its expanded state; a
 * child row shows the entry name and its pick status. Warning icons appear only for active
 * contests whose group or entry has a picks-needed flag. The observer methods do nothing, so the
 * list never hears about data changes; after the list changes, the caller has to set the adapter
 * again.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryGroupItem;
import com.dalmenia.betdroid_lib.nativeNetwork.contest.ContestEntryItem;

import java.util.List;

public class ContestMyEntriesAdapter implements ExpandableListAdapter {
    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context context;
    /**
     * Read live on every call, with group and child positions supplied by the list view.
     */
    private final List<ContestEntryGroupItem> contestEntryGroupItems;

    public ContestMyEntriesAdapter(Context context, List<ContestEntryGroupItem> contestEntryGroupItems) {
        this.contestEntryGroupItems = contestEntryGroupItems;
        this.context = context;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return contestEntryGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must return a non-null entry list, since it is asked for its size here.
        return contestEntryGroupItems.get(groupPosition).getContestEntryItemList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contestEntryGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contestEntryGroupItems.get(groupPosition).getContestEntryItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every id is 0 and hasStableIds returns false, so the list view does not rely on ids to
        // tell rows apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new one is inflated with no parent, so the root's
        // layout params in the XML are not applied.
        if ( convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contest_my_entries_header_layout, null);

        }

        ContestEntryGroupItem contestEntryGroupItem = (ContestEntryGroupItem) getGroup(groupPosition);

        ImageView arrowImage = convertView.findViewById(R.id.contest_my_entries_header_arrow);
        // The arrow follows the state passed in by the list view, so it updates on every expand or
        // collapse redraw.
        if (isExpanded) {
            arrowImage.setImageResource(R.drawable.up_black);
        } else {
            arrowImage.setImageResource(R.drawable.down_black);
        }

        ImageView infoImage = convertView.findViewById(R.id.contest_my_entries_header_info);
        // An inactive contest hides the icon even when it has warnings; only an active contest
        // with the group warning flag shows it.
        if (!contestEntryGroupItem.isActive()) {
            infoImage.setVisibility(View.GONE);
        } else if (contestEntryGroupItem.isHasPicksNeededWarnings()) {
            infoImage.setVisibility(View.VISIBLE);
        } else {
            infoImage.setVisibility(View.GONE);
        }


        ((TextView) convertView.findViewById(R.id.contest_standing_results_child_title)).setText(contestEntryGroupItem.getContestName());
        ((TextView) convertView.findViewById(R.id.contest_my_entries_header_leg_description)).setText(contestEntryGroupItem.getCurrentLegDesc());
        ((TextView) convertView.findViewById(R.id.contest_my_entries_header_leg_status)).setText(contestEntryGroupItem.getCurrentLegStatus());
        ((TextView) convertView.findViewById(R.id.contest_my_entries_header_description3)).setVisibility(View.GONE);
        ((TextView) convertView.findViewById(R.id.contest_my_entries_header_description4)).setVisibility(View.GONE);

        // Every field of a reused row is set again above, so no value from an earlier group is
        // left showing.
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if( convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.contest_entry_item_layout, null);
        }

        // The child is looked up in the live list, so the positions must still be in range when
        // the row is drawn.
        ContestEntryItem contestEntryItem = (ContestEntryItem) getChild(groupPosition, childPosition);

        ((TextView) convertView.findViewById(R.id.content_entry_item_title)).setText(contestEntryItem.getEntryName());

        ImageView pickIcon = convertView.findViewById(R.id.content_entry_item_pick_icon);
        TextView pickStatus = convertView.findViewById(R.id.content_entry_item_pick_status);
        // The status text is set even on rows that hide it below.
        pickStatus.setText(contestEntryItem.getEntryPickStatus());

        ContestEntryGroupItem contestEntryGroupItem = (ContestEntryGroupItem) getGroup(groupPosition);
        // Uses the same rule as the group row, but with the entry's own isPicksNeededWarning flag;
        // inactivity of the parent contest wins.
        if (!contestEntryGroupItem.isActive()) {
            pickIcon.setVisibility(View.GONE);
            pickStatus.setVisibility(View.GONE);
        } else if (contestEntryItem.isPicksNeededWarning()) {
            pickIcon.setVisibility(View.VISIBLE);
            pickStatus.setVisibility(View.VISIBLE);
        } else {
            pickStatus.setVisibility(View.GONE);
            pickIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report selectable so that a child-click listener gets entry taps.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list view ask each item whether it is enabled.
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Always false, so a list view's empty view is not shown even when there are no groups.
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Combined ids are 0 for every group and child, which matches the unstable ids above.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
