/*
 * Carries one page of finder list items together with paging figures: page size, page number, the
 * total event count and whether any event is live.
 */
package com.dalmenia.betdroid_lib.data.info;

import com.dalmenia.betdroid_lib.listitem.GeneralListItem;

import java.util.List;

public class FinderListInfo extends ListItemsInfo<GeneralListItem> {

    private final int pageSize;
    private final int pageNumber;
    private final int allEventsCount;
    private final boolean hasLiveEvent;

    public FinderListInfo(List<GeneralListItem> items, int pageSize, int pageNumber, int allEventsCount, boolean hasLiveEvent) {
        super(items);

        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
        this.allEventsCount = allEventsCount;
        this.hasLiveEvent = hasLiveEvent;
    }

    public int getAllEventsCount() {
        return allEventsCount;
    }

    /**
     * This is derived from paging, not from the item count. For example, page size 20 on page 3
     * gives 60. It is not capped at getAllEventsCount, so on a last partial page it can exceed
     * that total.
     */
    public int getLoadedEventsCount() {
        return pageSize * pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean hasLiveEvent() {
        return hasLiveEvent;
    }
}
