/*
 * Holds the user's freebets in memory, each wrapped with a selection state and a bet placement
 * state, and tells registered listeners when that data changes. Many methods call
 * Preconditions.checkUiThread. The notify* and post* methods instead post their work to a
 * main-looper Handler, so callers on other threads reach the same state through the main thread.
 * update merges a fresh collection into the wrappers by id, drops wrappers whose id is gone and
 * sorts the rest. toList, getCount and isEmpty skip wrappers whose bet placement is COMPLETED.
 * Listener callbacks are always posted, so they run after the current main-thread step rather than
 * inside it.
 */
package com.dalmenia.betdroid_lib.freebet;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class FreebetStorage {

    /**
     * Changed only on the main thread; each listener gets its own posted callback per change.
     */
    private final List<FreebetStorageChangeListener> listeners = new ArrayList<>();

    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread whatever
     * thread posted it.
     */
    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * Re-sorted by FreeBetWrapper's natural order whenever update changes it; all lookups match
     * wrappers by freebet id.
     */
    private final List<FreeBetWrapper> freeBetWrappers = new ArrayList<>();

    /**
     * Plain in-memory flag, separate from the activated flag kept in Prefs; clear leaves it
     * unchanged.
     */
    private boolean isFreebetsEnabled = true;

    /**
     * Counts wrappers whose placement is not COMPLETED; e.g. three stored wrappers, one of them
     * COMPLETED, give 2.
     */
    private int countOfFreebetsAccessibleForUser() {
        int counter = 0;
        for (FreeBetWrapper wrapper : freeBetWrappers) {
            if (isFreebetAccessibleForUser(wrapper)) {
                counter++;
            }
        }

        return counter;
    }
    /**
     * Returns the first match or null; findByCode passes the visible list, so a completed freebet
     * is never found by code.
     */
    @Nullable
    private FreeBet findFreebetWithCode(long code, Collection<FreeBet> freeBets) {
        for (FreeBet b : freeBets) {
            if (b.getCode() == code) return b;
        }
        return null;
    }

    /**
     * update uses this to test whether a stored id still appears in the incoming collection.
     */
    @Nullable
    private FreeBet findFreebetWithId(long id, Collection<FreeBet> freeBets) {
        for (FreeBet b : freeBets) {
            if (b.getId() == id) return b;
        }
        return null;
    }

    /**
     * Matches by id, not equals, so a newer FreeBet object with the same id maps onto the existing
     * wrapper.
     */
    @Nullable
    private FreeBetWrapper findWrapperForFreebet(Collection<FreeBetWrapper> wrappers, FreeBet freeBet) {
        for (FreeBetWrapper freeBetWrapper : wrappers) {
            if(freeBet.getId() == freeBetWrapper.getFreeBet().getId()){
                return freeBetWrapper;
            }
        }

        return null;
    }

    private boolean isFreebetAccessibleForUser(FreeBetWrapper freeBetWrapper){
        // Freebets with completed bet placement stay in the storage but are hidden from the user.
        return freeBetWrapper.getBetplacementState() != BetplacementState.COMPLETED;
    }

    /**
     * The Runnable captures the listener, so a listener removed after this point still receives
     * the callback already posted.
     */
    private void notifyChangeListeners() {
        for (final FreebetStorageChangeListener listener : listeners) {
            uiThreadHandler.post(new Runnable() {
                @Override public void run() { listener.onFreebetStorageChange(); }
            });
        }
    }

    /**
     * A null placement state makes the wrapper visible again in toList, getCount and isEmpty.
     */
    private void resetBetplacementState(FreeBet freeBet) {
        setBetplacementState(freeBet, null);
    }

    private void setBetplacementEndState(FreeBet freeBet) {
        setBetplacementState(freeBet, BetplacementState.COMPLETED);
    }

    private void setBetplacementPendingState(FreeBet freeBet) {
        setBetplacementState(freeBet, BetplacementState.PENDING);
    }

    private void setBetplacementStartState(FreeBet freeBet) {
        setBetplacementState(freeBet, BetplacementState.STARTED);
    }

    /**
     * Updates every wrapper with the matching id and notifies only when the state really differs,
     * so setting the same state twice is silent.
     */
    private void setBetplacementState(FreeBet freeBet, BetplacementState state) {
        Preconditions.checkUiThread();

        if (freeBet == null) {
            return;
        }

        for (FreeBetWrapper freeBetWrapper : freeBetWrappers) {
            if(freeBet.getId() == freeBetWrapper.getFreeBet().getId()) {
                boolean isStateChanged = freeBetWrapper.getBetplacementState() != state;

                freeBetWrapper.setBetplacementState(state);
                if (isStateChanged) {
                    notifyChangeListeners();
                }
            }
        }
    }

    /**
     * Same pattern as setBetplacementState, applied to the selection state.
     */
    private void setFreebetState(@Nullable FreeBet freeBet, FreeBetState state) {
        Preconditions.checkUiThread();

        if (freeBet == null) {
            return;
        }

        for (FreeBetWrapper freeBetWrapper : freeBetWrappers) {
            if(freeBet.getId() == freeBetWrapper.getFreeBet().getId()) {
                boolean isStateChanged = freeBetWrapper.getFreebetState() != state;

                freeBetWrapper.setFreebetState(state);
                if (isStateChanged) {
                    notifyChangeListeners();
                }
            }
        }
    }

    public void addChangeListener(FreebetStorageChangeListener listener) {
        Preconditions.checkUiThread();
        listeners.add(listener);
    }

    /**
     * Notifies only if something was removed; clearing an empty storage is silent and the
     * listeners stay registered.
     */
    public void clear() {
        Preconditions.checkUiThread();
        if (!freeBetWrappers.isEmpty()) {
            freeBetWrappers.clear();
            notifyChangeListeners();
        }
    }

    /**
     * Goes through toList, so it searches only visible freebets and inherits its main-thread
     * check.
     */
    @Nullable
    public FreeBet findByCode(long code) {
        return findFreebetWithCode(code, toList());
    }

    public int getCount() {
        Preconditions.checkUiThread();
        return countOfFreebetsAccessibleForUser();
    }

    /**
     * Does not filter by placement state, so it can return a selected freebet that toList hides.
     */
    @Nullable
    public FreeBet getSelectedFreebet() {
        Preconditions.checkUiThread();
        for (FreeBetWrapper freeBetWrapper : freeBetWrappers) {
            if (freeBetWrapper.getFreebetState() == FreeBetState.SELECTED) {
                return freeBetWrapper.getFreeBet();
            }
        }
        return null;
    }

    /**
     * True when no visible freebet remains, even if completed ones are still stored.
     */
    public boolean isEmpty() {
        Preconditions.checkUiThread();

        return countOfFreebetsAccessibleForUser() <= 0;
    }

    /**
     * Read from Prefs on each call, unlike isFreebetsEnabled, which only reads the in-memory
     * field.
     */
    public boolean isFreebetsActivated() {
        return Prefs.isFreebetsActivated();
    }

    public boolean isFreebetsEnabled() {
        return isFreebetsEnabled;
    }

    /**
     * Updates the stored freebets with the received ones and removes those no longer present.
     */
    public void update(Collection<FreeBet> newFreebetCollection) {
        Preconditions.checkUiThread();

        // A null collection is ignored with no notification; an empty one instead removes every
        // stored wrapper.
        if (newFreebetCollection == null) return;

        boolean needChangeNotify = false;
        for (FreeBet newFreebet : newFreebetCollection) {

            // If added freebet was found, we update it, otherwise we add it to storage.
            FreeBetWrapper freeBetWrapper = findWrapperForFreebet(freeBetWrappers, newFreebet);
            if (freeBetWrapper != null) {
                // The wrapper keeps its selection state; only the FreeBet object it holds is
                // replaced.
                freeBetWrapper.setFreeBet(newFreebet);

                if (freeBetWrapper.getBetplacementState() == BetplacementState.COMPLETED) {
                    //need for renew freebet after the bet placement.
                    freeBetWrapper.setBetplacementState(null);
                }

            } else {
                // New freebets start unselected with no placement state.
                freeBetWrappers.add(new FreeBetWrapper(newFreebet, FreeBetState.DEFAULT, null));
            }

            // Any non-empty input leads to a notification even when no field of any freebet
            // changed.
            needChangeNotify = true;
        }

        // If our list of freebets has something except new freebets, need to remove that items
        // and notify about changes.
        Iterator<FreeBetWrapper> it = freeBetWrappers.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException. Example: stored
        // ids {1,2,3} and new ids {2,4}: 2 is updated, 4 added, then 1 and 3 removed, leaving
        // {2,4}.
        while (it.hasNext()) {
            if (findFreebetWithId(it.next().getFreeBet().getId(), newFreebetCollection) == null) {
                it.remove();
                needChangeNotify = true;
            }
        }

        if (needChangeNotify) {
            Collections.sort(freeBetWrappers);
            notifyChangeListeners();
        }
    }

    /**
     * These static helpers are what the posted Runnables call to reach the private setters.
     */
    public static void resetBetplacementFor(FreebetStorage freebetStorage, FreeBet freeBet) {
        freebetStorage.resetBetplacementState(freeBet);
    }

    public static void setBetplacementEndFor(FreebetStorage freebetStorage, FreeBet freeBet) {
        freebetStorage.setBetplacementEndState(freeBet);
    }

    public static void setBetplacementPendingFor(FreebetStorage freebetStorage, FreeBet freeBet) {
        freebetStorage.setBetplacementPendingState(freeBet);
    }

    /**
     * Compares by id; returns false for a null list or a null freebet.
     */
    public static boolean listContainsFreebet(List<FreeBet> freebetList, FreeBet freeBet) {
        if (freebetList == null || freeBet == null) {
            return false;
        }

        for (int i = 0; i < freebetList.size(); i++) {
            if (freebetList.get(i).getId() == freeBet.getId()) {
                return true;
            }
        }
        return false;
    }

    public void markAsDefault(FreeBet freeBet) {
        setFreebetState(freeBet, FreeBetState.DEFAULT);
    }

    /**
     * Deselects the current choice first; if freeBet is null or not stored, the storage ends with
     * nothing selected. Each real change posts its own notification, so up to two per call.
     */
    public void markAsSelected(FreeBet freeBet) {
        FreeBet old = getSelectedFreebet();
        if (old != null) {
            setFreebetState(old, FreeBetState.DEFAULT);
        }
        setFreebetState(freeBet, FreeBetState.SELECTED);
    }

    /**
     * Success sets COMPLETED, which hides the freebet; failure resets the state to null so it
     * shows again.
     */
    public void notifyBetplacementEnd(final FreeBet freebet, final boolean succussfull) {
        if (freebet == null) {
            return;
        }

        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (succussfull) {
                    FreebetStorage.setBetplacementEndFor(FreebetStorage.this, freebet);
                } else {
                    FreebetStorage.resetBetplacementFor(FreebetStorage.this, freebet);
                }
            }
        });
    }

    public void notifyBetplacementPending(final FreeBet freebet) {
        if (freebet == null) {
            return;
        }

        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                FreebetStorage.setBetplacementPendingFor(FreebetStorage.this, freebet);
            }
        });
    }

    public void notifyBetplacementStart(final FreeBet freebet) {
        if (freebet == null) {
            return;
        }

        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                FreebetStorage.setBetplacementStartFor(FreebetStorage.this, freebet);
            }
        });
    }

    /**
     * Lets code on any thread clear the storage through the main thread.
     */
    public void postClear() {
        uiThreadHandler.post(new Runnable() {
            @Override public void run() {
                clear();
            }
        });
    }

    /**
     * The collection is read only when the Runnable runs, so changes made to it before then are
     * what update sees.
     */
    public void postUpdate(final Collection<FreeBet> newFreebetCollection) {
        if (newFreebetCollection == null) {
            return;
        }

        uiThreadHandler.post(new Runnable() {
            @Override public void run() {
                update(newFreebetCollection);
            }
        });
    }

    public static void setBetplacementStartFor(FreebetStorage freebetStorage, FreeBet freeBet) {
        freebetStorage.setBetplacementStartState(freeBet);
    }

    public void removeChangeListener(FreebetStorageChangeListener listener) {
        Preconditions.checkUiThread();
        listeners.remove(listener);
    }

    /**
     * Writes Prefs and notifies only when the value actually changes.
     */
    public void setFreebetsActivated(boolean isFreebetsActivated) {
        if (isFreebetsActivated != isFreebetsActivated()) {
            Prefs.setFreebetsActivated(isFreebetsActivated);
            notifyChangeListeners();
        }
    }

    /**
     * No notification is sent, unlike setFreebetsActivated.
     */
    public void setFreebetsEnabled(boolean enable) {
        isFreebetsEnabled = enable;
    }

    /**
     * Builds a new list on each call, in stored order, leaving out wrappers whose placement is
     * COMPLETED.
     */
    public List<FreeBet> toList() {
        Preconditions.checkUiThread();

        List<FreeBet> fullList = new ArrayList<>();
        for (FreeBetWrapper freeBetWrapper : freeBetWrappers) {
            if (isFreebetAccessibleForUser(freeBetWrapper)) {
                fullList.add(freeBetWrapper.getFreeBet());
            }
        }

        return fullList;
    }
}
