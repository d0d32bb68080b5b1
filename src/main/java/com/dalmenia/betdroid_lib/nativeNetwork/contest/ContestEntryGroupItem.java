package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import com.dalmenia.betdroid_lib.nativeNetwork.model.GetMyEntries;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the player's entries: a contest, its current leg and the player's entries in it.
 */
public class ContestEntryGroupItem {
    private final GetMyEntries.ContestEntries contestEntries;
    private final List<ContestEntryItem> contestEntryItemList = new ArrayList<>();
    private boolean hasPicksNeededWarnings;

    public ContestEntryGroupItem(GetMyEntries.ContestEntries contestEntries) {
        this.contestEntries = contestEntries;
        for (GetMyEntries.Entry entry : contestEntries.getEntries()) {
            contestEntryItemList.add(new ContestEntryItem(entry.getEntryId(), entry.getSeq(), entry.isPicksNeeded()));
            hasPicksNeededWarnings |= entry.isPicksNeeded();
        }
    }

    public String getContestName() {
        return contestEntries.getContest().getName();
    }

    public String getCurrentLegDesc() {
        return contestEntries.getCurrentLeg().getLegDesc();
    }

    public String getCurrentLegStatus() {
        return contestEntries.getCurrentLeg().getLegStatus();
    }

    public boolean isActive() {
        return "Active".equalsIgnoreCase(contestEntries.getContest().getStatus());
    }

    public boolean isHasPicksNeededWarnings() {
        return hasPicksNeededWarnings;
    }

    public List<ContestEntryItem> getContestEntryItemList() {
        return contestEntryItemList;
    }
}
