package com.dalmenia.betdroid_lib.nativeNetwork.contest;

import com.dalmenia.betdroid_lib.nativeNetwork.model.GetEntryDetails;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Leg;
import com.dalmenia.betdroid_lib.nativeNetwork.model.Wager;

import java.util.ArrayList;
import java.util.List;

/**
 * The legs of one entry, the current leg first, then the earlier ones, each with the entry's wager
 * for it. The entry's number (from its name) is kept with them.
 */
public class EntryDetailsViewModel {
    private final List<EntryLeg> entryLegs = new ArrayList<>();
    private final int entryNumber;

    public EntryDetailsViewModel(GetEntryDetails entryDetails, int entryNumber) {
        this.entryNumber = entryNumber;
        if (entryDetails.getCurrentLeg() != null) {
            entryLegs.add(new EntryLeg(entryDetails.getContest(), entryDetails.getCurrentLeg(),
                    wagerOf(entryDetails, entryDetails.getCurrentLeg()), true));
        }
        if (entryDetails.getPreviousLegs() != null) {
            for (Leg leg : entryDetails.getPreviousLegs()) {
                entryLegs.add(new EntryLeg(entryDetails.getContest(), leg, wagerOf(entryDetails, leg), false));
            }
        }
    }

    private static Wager wagerOf(GetEntryDetails entryDetails, Leg leg) {
        if (entryDetails.getWagers() != null) {
            for (Wager wager : entryDetails.getWagers()) {
                if (wager.getLeg() == leg.getLeg()) {
                    return wager;
                }
            }
        }
        return null;
    }

    public List<EntryLeg> getEntryLegs() {
        return entryLegs;
    }
}
