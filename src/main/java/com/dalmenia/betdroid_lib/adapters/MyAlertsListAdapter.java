/*
 * Lists the alerts under one main alert as rows that can be removed individually through the
 * SuicidalItemsAdapter base, which is told at construction whether there is more than one alert.
 * Every notifyDataSetChanged rebuilds the rows from mAlerts and mType. For the two league types,
 * when the main alert id is 0, rows are grouped under sport headers with regions shown; otherwise
 * the list is flat and sorted by name. Each alert row builds its own view and opens the alert
 * content through the delegate when clicked and it has content. Removing a row updates both lists,
 * lowers the main alert's count and asks the delegate to remove that alert.
 */
package com.dalmenia.betdroid_lib.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.listitem.GeneralListItem;
import com.dalmenia.betdroid_lib.listitem.HeaderListItem;
import com.dalmenia.betdroid_lib.listitem.ListItemViewType;
import com.dalmenia.betdroid_lib.live_alerts.MyAlert;
import com.dalmenia.betdroid_lib.live_alerts.MyAlertsComponent;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyAlertsListAdapter
    extends SuicidalItemsAdapter
    implements IReferencedItemsDataListAdapter<MyAlert>
{
    /**
     * Uses String.compareTo on names, so ordering is case-sensitive, with uppercase letters
     * sorting before lowercase.
     */
    private final Comparator<MyAlert> mNamesComparator = new Comparator<MyAlert>() {
        @Override
        public int compare(MyAlert lhs, MyAlert rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    };

    /**
     * Only the length is read, giving two view types that match getItemViewType: headers as 0,
     * alert rows as 1.
     */
    private final int[]  mListItemsTypes = new int[] {R.layout.list_sectionheader, R.layout.list_item_simple};
    private final MyAlertsComponent.MyAlertsDelegate mAlertsDelegate;

    private           List<MyAlert> mAlerts;
    private           List<GeneralListItem> mListItems;
    private           String mType;
    private final MyAlert mMainAlert;

    public MyAlertsListAdapter(Context context, MyAlertsComponent.MyAlertsDelegate alertsDelegate,
            String type, MyAlert mainAlert, List<MyAlert> alerts)
    {
        // Calls alerts.size() before anything else, so the alerts list must be non-null; the base
        // learns whether more than one alert exists.
        super(context, alerts.size() > 1);

        mAlertsDelegate = alertsDelegate;
        mType           = type;
        mAlerts         = alerts;
        mMainAlert      = mainAlert;
        // Starts empty; rows exist only after notifyDataSetChanged runs, so getCount is 0 until
        // then.
        mListItems      = new ArrayList<GeneralListItem>();
    }

    private List<GeneralListItem> createListItems() {
        // A String switch compares with equals; only the two league types with a main alert id of
        // 0 get the grouped list, and every other case falls through to the flat one.
        switch (mType) {
            case "leaguegroupid":
            case "leagueid": {
                if (mMainAlert.getID() == 0) {
                    return createMixedLeagueItemsList(mAlerts);
                }
                break;
            }
        }
        return createMyAlertsItemsList(mAlerts, 0, false);
    }

    private List<GeneralListItem> createMixedLeagueItemsList(List<MyAlert> alerts) {
        // TreeMap keeps sport names in natural string order, so sections appear alphabetically;
        // alerts within a sport keep input order until createMyAlertsItemsList sorts them.
        Map<String, List<MyAlert>> sorted = new TreeMap<String, List<MyAlert>>();
        for (MyAlert alert : alerts) {
            String sportName = alert.getSportName();
            List<MyAlert> sportAlerts = sorted.get(sportName);
            if (sportAlerts == null) {
                sorted.put(sportName, sportAlerts = new ArrayList<MyAlert>());
            }
            sportAlerts.add(alert);
        }
        List<GeneralListItem> listItems = new ArrayList<GeneralListItem>();
        for (Map.Entry<String, List<MyAlert>> entry : sorted.entrySet()) {
            String title = entry.getKey();
            List<MyAlert> sectionAlerts = entry.getValue();
            listItems.add(new HeaderListItem(title, null, false));
            // Passing listItems.size() as the starting position makes each row's mPosition equal
            // its final index, headers included. Example: sport A with two alerts and B with one
            // give header 0, rows 1 and 2, header 3 and row 4.
            listItems.addAll(createMyAlertsItemsList(sectionAlerts, listItems.size(), true));
        }
        return listItems;
    }

    public static final class MyAlertViewHolder extends SuicidalItemHolder {
        private final FontIconTextView icon;
        private final TextView label;
        private final TextView region;
        private final TextView count;
        private final View     divider;
        private final View     shadow;

        /**
         * Child views are looked up once per inflated layout; the container, position and close
         * and delete icons used by the rows come from SuicidalItemHolder.
         */
        public MyAlertViewHolder(AbsListView container, final View view) {
            super(container, view);
            icon = (FontIconTextView) view.findViewById(R.id.list_item_icon);
            label = (TextView) view.findViewById(R.id.label);
            region = (TextView) view.findViewById(R.id.subtext);
            count = (TextView) view.findViewById(R.id.count);
            divider = view.findViewById(R.id.list_item_divider);
            shadow = view.findViewById(R.id.bottom_shadow_view);
        }

        /**
         * Static getters return the holder's views and require a non-null holder.
         */
        public static TextView getCountView(MyAlertViewHolder controlHolder) {
            return controlHolder.count;
        }

        public static View getDividerView(MyAlertViewHolder controlHolder) {
            return controlHolder.divider;
        }

        public static FontIconTextView getIconView(MyAlertViewHolder controlHolder) {
            return controlHolder.icon;
        }

        public static TextView getLabelView(MyAlertViewHolder controlHolder) {
            return controlHolder.label;
        }

        public static TextView getRegionView(MyAlertViewHolder controlHolder) {
            return controlHolder.region;
        }

        public static View getShadowView(MyAlertViewHolder controlHolder) { return controlHolder.shadow; }
    }

    public final class MyAlertsListItem
        implements GeneralListItem
    {
        /**
         * The alert this row shows; isEnabled and onItemContainerRemoved reach it through this
         * field.
         */
        public final MyAlert                mItem;
        final        boolean                mLastInSection;
        final        boolean                mRegionVisible;
        /**
         * The row's index in mListItems when it was built, used for the active check and the
         * holder position.
         */
        final        int                    mPosition;
        final        View.OnClickListener   mItemClickListener;

        private MyAlertsListItem(MyAlert alert, int position,
                                 boolean regionVisible, boolean lastInSection)
        {
            mItem            = alert;
            mLastInSection   = lastInSection;
            mRegionVisible   = regionVisible;
            mPosition        = position;

            // Built once per row and attached to the container only when the alert has content.
            mItemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAlertsDelegate(MyAlertsListAdapter.this)
                        .showAlertContent(mItem);
                }
            };
        }

        @Override
        public int getId() {
            // Alert rows carry no id, so they are never matched by an id lookup.
            return -1;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(View view, ViewGroup parent, boolean showsDividerView) {
            MyAlertViewHolder holder;
            // An active row shows the delete icon and hides the close icon; inactive rows show the
            // reverse.
            boolean itemActive = isPositionActive(mPosition);

            // A view is reused only when its tag is a MyAlertViewHolder; any other view is
            // replaced by a newly inflated layout.
            if (view != null && view.getTag() instanceof MyAlertViewHolder) {
                holder = (MyAlertViewHolder) view.getTag();
            } else {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                view = inflater.inflate(R.layout.list_item_simple, null);
                holder = new MyAlertViewHolder((AbsListView) parent, view);

                // Icon text, colour and visibility are identical for every row, so they are set
                // only at inflation.
                MyAlertViewHolder.getIconView(holder).setText("\uE94D");
                MyAlertViewHolder.getIconView(holder).setTextColor(ContextCompat.getColor(mContext, R.color.my_alerts_list_item_text_color));
                MyAlertViewHolder.getIconView(holder).setVisibility(View.VISIBLE);
                // The tag set here is what the reuse check above reads on later calls.
                holder.mContainer.setTag(holder);

            }

            // Everything below is rebound on each call because a recycled view may still hold
            // another alert's values.
            holder.setPosition(mPosition);
            MyAlertViewHolder.getCountView(holder).setText(mItem.getCountAsString());
            MyAlertViewHolder.getLabelView(holder).setText(mItem.getName());
            MyAlertViewHolder.getLabelView(holder).setTextColor(ContextCompat.getColor(mContext, R.color.my_alerts_list_item_text_color));
            MyAlertViewHolder.getRegionView(holder).setText(mItem.getRegionName());

            holder.closeIcon.setVisibility(itemActive ? View.INVISIBLE : View.VISIBLE);
            holder.deleteIcon.setVisibility(itemActive ? View.VISIBLE: View.INVISIBLE);

            MyAlertViewHolder.getRegionView(holder).setVisibility(mRegionVisible ? View.VISIBLE : View.GONE);
            // The last row of a section drops its divider and shows the bottom shadow instead.
            MyAlertViewHolder.getDividerView(holder).setVisibility(mLastInSection ? View.GONE : View.VISIBLE);
            MyAlertViewHolder.getShadowView(holder).setVisibility(mLastInSection ? View.VISIBLE : View.GONE);

            // Rows without content get no listener and are not clickable, matching isEnabled.
            holder.mContainer.setOnClickListener(mItem.getContentCount() > 0 ? mItemClickListener : null);
            holder.mContainer.setClickable(mItem.getContentCount() > 0);
            return view;
        }

        @Override
        public ListItemViewType getViewType() {
            return ListItemViewType.SIMPLE_ITEM;
        }

        @Override
        public boolean isSectionDivider() {
            return false;
        }
    }

    private List<GeneralListItem> createMyAlertsItemsList(List<MyAlert> alerts,
            int position, boolean showRegion)
    {
        // Sorts the list passed in, in place, so mAlerts itself ends up ordered by name.
        Collections.sort(alerts, mNamesComparator);

        List<GeneralListItem> listItems = new ArrayList<GeneralListItem>();

        // The argument position + i is evaluated before ++i, and ++i == count is true only for the
        // last alert. Example: three alerts starting at position 1 give positions 1, 2 and 3, with
        // only the third marked last in its section.
        for (int i = 0, count = alerts.size(); i < count; ) {
            MyAlert item = alerts.get(i);
            listItems.add(
                new MyAlertsListItem(item, position + i,
                    showRegion, ++i == count ? true : false));
        }
        return listItems;
    }

    public static MyAlertsComponent.MyAlertsDelegate getAlertsDelegate(MyAlertsListAdapter adapter) {
        return adapter.mAlertsDelegate;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public void clearList() {
        // The main alert is removed through the delegate and its count set to 0; mAlerts is the
        // caller's list and is cleared in place, so the rebuild in notifyDataSetChanged produces
        // no rows.
        mAlertsDelegate.removeAlert(mMainAlert);
        mMainAlert.setContentCount(0);

        mAlerts.clear();
        mListItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListItems == null ? 0 : mListItems.size();
    }

    @Override
    public GeneralListItem getItem(int index) {
        return mListItems.get(index);
    }

    @Override
    public int getItemViewType(int position) {
        GeneralListItem item = getItem(position);
        switch (item.getViewType()) {
            case HEADER:
                return 0;
        }
        return 1;
    }

    @Override
    public int getRemovableCount() {
        // Counts alerts, not rows, so section headers are excluded.
        return mAlerts.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The divider flag is always false here; alert rows decide their divider from
        // mLastInSection instead.
        return getItem(position).getView(view, parent, false);
    }

    @Override
    public int getViewTypeCount() { return mListItemsTypes.length; }

    @Override
    public boolean isEmpty() { return mListItems.isEmpty(); }

    @Override
    public boolean isEnabled(int position) {
        // Only SIMPLE_ITEM rows whose alert has content are enabled; the cast relies on every
        // SIMPLE_ITEM row here being a MyAlertsListItem.
        GeneralListItem listItem = mListItems.get(position);
        switch (listItem.getViewType()) {
            case SIMPLE_ITEM:
                return ((MyAlertsListItem) listItem).mItem.getContentCount() > 0;
        }
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rows are rebuilt before the base notifies observers, so any notify, including the
        // base's, also re-sorts and regroups mAlerts.
        mListItems = createListItems();
        super.notifyDataSetChanged();
    }

    @Override
    public void onItemContainerRemoved(int position) {
        // Header rows are ignored. For an alert row, the row and its alert leave the local lists,
        // the main alert's count drops by one, and the delegate gets that single alert id under
        // the alert's own type.
        GeneralListItem listItem = mListItems.get(position);
        if (listItem instanceof MyAlertsListItem) {
            MyAlert item = ((MyAlertsListItem) listItem).mItem;
            mListItems.remove(listItem);
            mAlerts.remove(item);
            mMainAlert.setContentCount(mMainAlert.getContentCount() - 1);
            mAlertsDelegate.removeAlertContent(item.getType(), mMainAlert,
                    Collections.singletonList(item.getID()));
        }
    }

    @Override
    public boolean permitted() {
        return true;
    }

    public void updateContentData(String type, List<MyAlert> alerts) {
        // The type is stored first because the rebuild triggered next reads mType.
        mType = type;
        updateDataAndNotifyDataSetChanged(alerts);
    }

    @Override
    public void updateData(List<MyAlert> alerts) {
        // Kept by reference; rows are not rebuilt until notifyDataSetChanged runs.
        mAlerts = alerts;
    }

    @Override
    public void updateDataAndNotifyDataSetChanged(List<MyAlert> alerts) {
        updateData(alerts);
        notifyDataSetChanged();
    }
}
