package com.dalmenia.betdroid_lib.content_description;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

/**
 * How long loaded page data stays fresh, by the kind of data the page shows. Event details change
 * fastest; lists of sports, leagues and favourites less; portal, search and bet slip data least.
 */
public final class UpdateIntervalFactory {

    private static final int EVENT_VALID_TIME = (int) TimeUnit.SECONDS.toMillis(10);
    private static final int LIST_VALID_TIME = (int) TimeUnit.SECONDS.toMillis(30);
    private static final int DEFAULT_VALID_TIME = (int) TimeUnit.SECONDS.toMillis(60);

    private UpdateIntervalFactory() {
    }

    /**
     * Milliseconds the data loaded for the given page stays fresh after its load finished. A
     * missing description or type gives 0, so such data always counts as expired.
     */
    public static int getValidTime(@Nullable ContentDescription description) {
        if (description == null || description.type == null) {
            return 0;
        }
        switch (description.type.infoType) {
            case event:
                return EVENT_VALID_TIME;
            case lobby:
            case bet_search:
            case favourites:
                return LIST_VALID_TIME;
            default:
                return DEFAULT_VALID_TIME;
        }
    }
}
