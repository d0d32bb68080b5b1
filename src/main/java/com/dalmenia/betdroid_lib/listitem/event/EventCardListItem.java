package com.dalmenia.betdroid_lib.listitem.event;

import android.content.Context;
import android.view.View;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;
import com.dalmenia.betdroid_lib.data.DataCache;
import com.dalmenia.betdroid_lib.data.info.EventInfo;
import com.dalmenia.betdroid_lib.search.Event;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.ViewCache;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.SlideDirection;

/**
 * The event card row of the lists.
 */
public class EventCardListItem {

    public static void generateViewsInStack(Context context, int count) {
        ViewCache.generateInStack(context, R.layout.list_item_event_card, count);
    }

    /**
     * Opens the event's page: the event is cached as the data of an event_detail page, which
     * becomes the current breadcrumb.
     */
    public static View.OnClickListener getEventClick(final Event event) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragmentManager manager = ((HomeActivity) v.getContext()).getHomeFManager();
                ContentDescription description = new ContentDescription(ContentDescriptionType.event_detail);
                DataCache.put(description, new EventInfo(event));
                manager.replaceBreadCrumbFragment(new ContentDescription[]{description}, SlideDirection.LEFT, false);
            }
        };
    }
}
