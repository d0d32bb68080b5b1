/*
 * Backs a list of GeneralListItem rows, letting each item build its own view and, for a fixed set
 * of view types, wrapping that view in one shared card-shadow decorator. The decorator is told
 * whether the row starts or ends the list or a section. Sections are delimited by items whose
 * isSectionDivider is true, so the position checks look at neighbouring items. A string-keyed map
 * of ListItemState lets callers store and fetch per-item state independently of the item list,
 * which updateData replaces and turns into an empty list on null.
 */
package com.dalmenia.betdroid_lib.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.listitem.GeneralListItem;
import com.dalmenia.betdroid_lib.listitem.ListItemState;
import com.dalmenia.betdroid_lib.listitem.ListItemViewType;
import com.dalmenia.betdroid_lib.listitem.decorator.CardShadowDecorator;
import com.dalmenia.betdroid_lib.listitem.decorator.ListItemViewDecorator;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralListAdapter
    extends AbstractListAdapter
    implements IReferencedItemsDataListAdapter<GeneralListItem>
{
    /**
     * Keys are chosen by callers; nothing here removes entries, and updateData leaves the map
     * untouched, so state survives list replacement.
     */
    private final Map<String, ListItemState> itemStates = new HashMap<String, ListItemState>();
    private final CardShadowDecorator defaultCardShadowDecorator;
    private List<GeneralListItem> items;

    public GeneralListAdapter(@NonNull Context context) {
        super(context);
        // One instance serves every decorated row: white background, the same drawable for both
        // bottom parts, and a 2dp value converted to pixels using the application context.
        defaultCardShadowDecorator = new CardShadowDecorator(
                Color.WHITE, R.drawable.square_card_bottom_part, R.drawable.square_card_bottom_part,
                UiHelper.getPixelForDp(BetdroidApplication.instance(), 2.0F));
    }

    private boolean isFirstItemInList(int position) {
        return position == 0;
    }

    private boolean isFirstItemInListSection(int position) {
        // Position 0 yields false here; getView handles the list's first row separately. Example:
        // for [A, divider, B], B at position 2 is first in its section because item 1 is a
        // divider.
        return position > 0 && getItem(position - 1).isSectionDivider();
    }

    private boolean isLastItemInList(int position) {
        return position == getCount() - 1;
    }

    private boolean isLastItemInListSection(int position) {
        // The final row yields false since it has no successor; getView ORs in isLastItemInList to
        // cover it.
        return position < getCount() - 1 && getItem(position + 1).isSectionDivider();
    }

    @Override
    public int getCount() { return items == null ? 0 : items.size(); }

    public ListItemViewDecorator getDecoratorForViewType(ListItemViewType viewType) {
        // Any view type not listed gets null, and getView then returns the item's view
        // undecorated.
        switch (viewType) {
            case TOURNAMENT_LEAGUE:
            case EMPTY_BETSLIP:
            case SEARCH_HISTORY:
            case SPORT:
            case LEAGUE:
            case FILTER:
            case REGION:
            case VIDEO:
            case ITEMS_GROUP:
                return defaultCardShadowDecorator;
        }
        return null;
    }

    @Override
    public GeneralListItem getItem(int position) { return items.get(position); }

    public int getItemIndexById(int id) {
        // An id of -1 means no id and returns -1 at once; null entries are skipped, and with
        // duplicate ids the lowest index wins.
        if (id == -1 || items == null) {
            return -1;
        }

        for (int i = 0; i < items.size(); ++i) {
            GeneralListItem listItem = items.get(i);
            if (listItem == null) {
                continue;
            }
            if (listItem.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    public ListItemState getItemState(String key) {
        return itemStates.get(key);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end give -1 instead of throwing; otherwise the type is the enum
        // ordinal, which stays below getViewTypeCount.
        if (position >= items.size()) {
            return -1;
        }
        return getItem(position).getViewType().ordinal();
    }

    public List<GeneralListItem> getItems() { return items; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GeneralListItem listItem = getItem(position);

        boolean isFirstItemInList = isFirstItemInList(position);
        boolean isFirstInListSection = !isFirstItemInList && isFirstItemInListSection(position);
        boolean isLastItemInList = isLastItemInList(position);
        boolean isLastInListSection = isLastItemInList || isLastItemInListSection(position);
        // The divider is hidden only for rows that end the list or a section. Example: for [A, B,
        // divider], B's successor is a divider, so B shows no divider while A does.
        boolean showsDividerView = !isLastInListSection;

        ListItemViewDecorator decorator = getDecoratorForViewType(listItem.getViewType());
        if (decorator == null) {
            return listItem.getView(convertView, parent, showsDividerView);
        }
        // Any decoration on a recycled view is removed first so the item gets its own view back to
        // rebind, then decoration is reapplied with this row's position flags.
        convertView = decorator.removeDecoration(convertView);
        convertView = listItem.getView(convertView, parent, showsDividerView);
        convertView = decorator.addDecoration(convertView, isFirstItemInList, isFirstInListSection, isLastItemInList, isLastInListSection);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ListItemViewType.values().length;
    }

    @Override
    public boolean isEmpty() {
        return items == null || items.isEmpty();
    }

    public void putItemState(String key, ListItemState state) {
        itemStates.put(key, state);
    }

    @Override
    public void updateData(List<GeneralListItem> items) {
        if (items == null) {
            // A null argument becomes an immutable empty list; any other list is kept by
            // reference, not copied.
            this.items = Collections.emptyList();
            return;
        }
        this.items = items;
    }

    @Override
    public void updateDataAndNotifyDataSetChanged(List<GeneralListItem> items) {
        updateData(items);
        // Only this variant refreshes attached views; updateData alone leaves them showing old
        // data until the next notify.
        notifyDataSetChanged();
    }
}
