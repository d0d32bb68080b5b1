/*
 * Holds Info objects in a process-wide in-memory cache with two stores: a sparse array with one
 * slot per InfoType, and a size-bounded LRU cache keyed by type name plus a content id. The static
 * ContentDescription helpers build keys from the description's type and stable id, and they mark
 * entries expired on read by comparing the update time plus UpdateIntervalFactory's interval
 * against System.nanoTime. Carousel entries are keyed by stable id plus carousel type, and they
 * are served only while the matching full-counters entry is still fresh. Every static helper goes
 * through the lazily created singleton.
 */
package com.dalmenia.betdroid_lib.data;

import android.app.Application;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;

import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;
import com.dalmenia.betdroid_lib.content_description.UpdateIntervalFactory;
import com.dalmenia.betdroid_lib.data.info.BetSearchItemsInfo;
import com.dalmenia.betdroid_lib.data.info.Info;

import java.util.concurrent.TimeUnit;

public class DataCache {
    /**
     * Keyed by enum ordinal, so each InfoType has at most one slot; the capacity is only an
     * initial size hint.
     */
    private final SparseArray<Info> simpleCache = new SparseArray<>(InfoType.values().length);
    /**
     * A 1 MiB budget where every entry weighs 50 KiB, so at most 20 entries fit: 20 × 51,200 =
     * 1,024,000 fits within 1,048,576, and a 21st forces eviction of the least recently used.
     */
    private final LruCache<String, Info> lruCache = new LruCache<String, Info>(1024 * 1024) {
        @Override
        public int sizeOf(String key, Info value) {
            return measureInfoSize(value);
        }
    };

    public Info get(InfoType infoType) {
        if (infoType == null) return null;
        return simpleCache.get(infoType.ordinal(), null);
    }

    public void put(InfoType infoType, Info info) {
        if (infoType == null) return;
        simpleCache.put(infoType.ordinal(), info);
    }

    /**
     * A null type or key is ignored rather than treated as an error.
     */
    public void remove(@Nullable InfoType infoType, String cacheKey) {
        if (infoType == null) return;
        if (cacheKey == null) return;
        lruCache.remove(generateKey(infoType, cacheKey));
    }

    public static void remove(ContentDescription data) {
        if (data == null) return;
        getInstance().remove(data.type.infoType,
                data.getContentDescriptionStableId());
    }

    public Info get(InfoType infoType, String cacheKey) {
        if (infoType == null) return null;
        if (cacheKey == null) return null;
        return lruCache.get(generateKey(infoType, cacheKey));
    }

    public void put(InfoType infoType, Info info, String cacheKey) {
        if (infoType == null) return;
        if (cacheKey == null) return;
        lruCache.put(generateKey(infoType, cacheKey), info);
    }

    /**
     * Always returns the cached object, even when stale, and writes the expired flag onto that
     * shared object. Example: an update end of 10,000 ms and an interval of 30,000 ms stays valid
     * until the current time passes 40,000 ms.
     */
    public static Info get(ContentDescription data) {
        if (data == null) return null;

        Info info = getInstance().get(data.type.infoType,
                data.getContentDescriptionStableId());

        if (info == null) return null;

        int interval = UpdateIntervalFactory.getValidTime(data);
        TimeUnit unit = TimeUnit.NANOSECONDS;
        //time diff in millis
        boolean expired = unit.toMillis(info.getUpdateTimeEnd()) + interval < unit.toMillis(System.nanoTime());

        info.setExpired(expired);
        return info;
    }

    /**
     * Favourites lists are never cached. A second stable id also gets the same entry and is then
     * cleared, so a later put stores under the main id only.
     */
    public static void put(ContentDescription data, Info info) {
        if (data == null) return;
        if (info == null) return;
        if (data.type == ContentDescriptionType.favorites_list) return;


        getInstance().put(data.type.infoType,
                info,
                data.getContentDescriptionStableId());

        if (data.hasDubleStableId()) {
            getInstance().put(data.type.infoType,
                    info,
                    data.getDubleStableId());
            data.setDubleStableId(null);
        }
    }

    /**
     * Type name and id joined by an underscore, so an id "42" under type T gives "T_42".
     */
    private String generateKey(InfoType infoType, String contentId) {
        return infoType.name() + "_" + contentId;
    }

    public void onCreateApplication(Application application) {
    }


    /**
     * @return estimated size of {@link Info} object in bytes
     */
    public static int measureInfoSize(Info info) {
          int result = measureObejctSize(info);

        return result;
    }

    /**
     * Fixed estimate that ignores the Info passed in, so every entry counts as 50 KiB.
     */
    private static int measureObejctSize(Info info) {
        return 50 * 1024;
    }


    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized DataCache getInstance() {
        if (mInstance == null) {
            mInstance = new DataCache();
        }
        return mInstance;
    }

    private static DataCache mInstance;


    /**
     * Looks up the carousel entry under stable id plus carousel type. It then clones the request
     * with smart navigation disabled, whose stable id keys the full-counters entry. Missing
     * counters return null and keep the carousel entry; stale counters remove the carousel entry
     * and return null.
     */
    public static ContentDescription getCarouselCacheContent(ContentDescription carouselReq) {
        if (carouselReq == null) return null;

        Info carousel = getInstance().get(carouselReq.type.infoType,
                carouselReq.getContentDescriptionStableId() + carouselReq.getCarouselType());

        if (carousel != null && carousel instanceof BetSearchItemsInfo) {
            BetSearchItemsInfo carouselInfo = (BetSearchItemsInfo) carousel;
            ContentDescription fullCountersReq = carouselReq.clone();
            fullCountersReq.disableSmartNavigation();

            //Now check counters
            Info fullCounters = getInstance().get(carouselReq.type.infoType,
                    fullCountersReq.getContentDescriptionStableId());

            if (fullCounters == null || !(fullCounters instanceof BetSearchItemsInfo)) return null;

            BetSearchItemsInfo fCounters = (BetSearchItemsInfo) fullCounters;
            int timeValidityInter = UpdateIntervalFactory.getValidTime(fCounters.getContentDescription());

            //time diff in millis
            TimeUnit unit = TimeUnit.NANOSECONDS;
            // Strictly greater, so a deadline equal to now counts as stale here.
            boolean isActual = unit.toMillis(fCounters.getUpdateTimeEnd()) + timeValidityInter > unit.toMillis(System.nanoTime());

            if (isActual) {
                return carouselInfo.getContentDescription();
            } else {
                getInstance().remove(carouselReq.type.infoType,
                        carouselReq.getContentDescriptionStableId() + carouselReq.getCarouselType());
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Stores only BetSearchItemsInfo, under the same key getCarouselCacheContent reads. Disabling
     * smart navigation changes the passed object's description before it is stored.
     */
    public static void putCarouselCacheContent(ContentDescription carouselReq, Info info) {
        if (carouselReq == null) return;
        if (info == null) return;
        if (carouselReq.type == ContentDescriptionType.favorites_list) return;
        if (!(info instanceof BetSearchItemsInfo)) return;

        ((BetSearchItemsInfo) info).getContentDescription().disableSmartNavigation();

        getInstance().put(carouselReq.type.infoType,
                info,
                carouselReq.getContentDescriptionStableId() + carouselReq.getCarouselType());

    }

    /**
     * Clears only the LRU store; the per-type sparse array keeps its entries.
     */
    public static void removeAll() {
        getInstance().lruCache.evictAll();
    }
}
