/*
 * Keeps the app's navigation history of NavigableFragments on a StackWrapper, with the top entry
 * being the fragment on screen. Only push runs the history cleanup. That cleanup may drop a login
 * fragment lying just below the new top, an entry flagged for removal, and an earlier copy of the
 * top fragment. The two add overloads, both remove overloads and clear change the stack without
 * any cleanup. Callers can also prune entries by class or drop login-required entries below the
 * top, and a change listener is passed straight through to the wrapper.
 */
package com.dalmenia.betdroid_lib.ui.navigation;

import androidx.fragment.app.Fragment;

import com.dalmenia.betdroid_lib.ui.fragment.LoginFragment;
import com.dalmenia.betdroid_lib.ui.fragment.NavigableFragment;
import com.dalmenia.betdroid_lib.ui.fragment.TutorialFragment;
import com.dalmenia.betdroid_lib.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class ApplicationFragmentStack {

    private static final String TAG = ApplicationFragmentStack.class.getSimpleName();
    private static final Logger.Type LOG_TYPE = Logger.Type.Navigation;

    /**
     * The single backing stack that every public method reads or changes; its listener is the one
     * given to setOnStackChangeListener.
     */
    private final StackWrapper<NavigableFragment> mAppFragmentStack;

    public ApplicationFragmentStack() {
        mAppFragmentStack = new StackWrapper<NavigableFragment>(new Stack<NavigableFragment>());
    }

    /**
     * Adds fragment to the end of the stack.
     */
    public void add(final NavigableFragment fragment) {
        Logger.i(LOG_TYPE, TAG + " add " + fragment.getClass().getSimpleName());
        mAppFragmentStack.add(fragment);
    }

    public void remove(final NavigableFragment fragment) {
        mAppFragmentStack.remove(fragment);
    }

    /**
     * Index-based removal used by the cleanup helpers; positions count from the bottom, so index 0
     * is the oldest entry.
     */
    public void remove(final int index) {
        final Object removed = mAppFragmentStack.remove(index);
    }

    /**
     * Adds fragment to the specified index of the stack.
     */
    public void add(final int index, final NavigableFragment fragment) {
        Logger.i(LOG_TYPE, TAG + " add " + fragment.getClass().getSimpleName() + " to position " + index);
        mAppFragmentStack.add(index, fragment);
    }

    /**
     * Two fragments match when both are betslip related or when their runtime class names are
     * equal, so two separate instances of one class count as duplicates.
     */
    private boolean checkForDuplicatedFragment(final NavigableFragment lastFragment, final NavigableFragment initialFragment) {
        return (isBetslipRelatedFragment(lastFragment) && isBetslipRelatedFragment(initialFragment))
                || lastFragment.getClass().getName().equals(initialFragment.getClass().getName());
    }

    private boolean isBetslipRelatedFragment(final NavigableFragment fragment) {
        return false;
    }

    private boolean isNeedToAlwaysRemoveFromHistory(Fragment fragment) {
        return false;
    }

    /**
     * Keeps the back stack history clean.
     * Drops a login fragment lying directly below the new top fragment (unless the top is the tutorial),
     * then a fragment that must never stay in history and an earlier duplicate of the top fragment.
     */
    private void performCleaningHistoryLogic() {
        // With fewer than two entries there is nothing below the top to clean.
        if (mAppFragmentStack.size() < 2) {
            return;
        }

        // Captured before any removal; the later removals only touch indexes below the top, so
        // this remains the top entry throughout.
        final NavigableFragment lastFragment = peek();

        // Example: pushing Events onto [Home, Login] gives [Home, Login, Events], and this step
        // turns it into [Home, Events]; if Tutorial were pushed instead, Login would stay under
        // it.
        if (mAppFragmentStack.get(mAppFragmentStack.size() - 2) instanceof LoginFragment && !(lastFragment instanceof TutorialFragment)) {
            remove(size() - 2);
        }

        // Checked again because the login removal may have left only one entry.
        if (mAppFragmentStack.size() >= 2) {
            removeUnnecessaryFragments(lastFragment);
            removeDuplicatedFragments(lastFragment);

        }
    }

    private void removeDuplicatedFragments(NavigableFragment lastFragment) {
        // find the latest earlier entry that duplicates the top fragment
        int lastIndex = -1; // index of the duplicate fragment
        // Stops before size - 1 so the top never matches itself, and keeps the highest match, so
        // at most one duplicate is removed per push. Example: [Home, List, Home, Detail, Home]
        // loses index 2 and becomes [Home, List, Detail, Home].
        for (int i = 0; i < mAppFragmentStack.size() - 1; i++) {
            if (checkForDuplicatedFragment(lastFragment, mAppFragmentStack.get(i))) {
                lastIndex = i;
            }
        }
        if (lastIndex != -1) {
            remove(lastIndex);
        }

        if (isBetslipRelatedFragment(lastFragment)) {
            for (int i = 0; i < mAppFragmentStack.size() - 1; i++) {
            }
        }
    }

    @SuppressWarnings("All")
    private void removeUnnecessaryFragments(NavigableFragment lastFragment) {
        // drop the latest earlier fragment that must never stay in history
        int lastIndex = -1; // index of the fragment to remove
        // Same scan as for duplicates: the top is excluded and only the highest flagged index is
        // removed.
        for (int i = 0; i < mAppFragmentStack.size() - 1; i++) {
            // Entries are typed as NavigableFragment; the cast requires each one to also be an
            // androidx Fragment.
            if (isNeedToAlwaysRemoveFromHistory((Fragment) mAppFragmentStack.get(i))) {
                lastIndex = i;
            }
        }
        if (lastIndex != -1) {
            remove(lastIndex);
        }


    }

    /**
     * Clear stack.
     */
    public void clear() {
        Logger.i(LOG_TYPE, TAG + " clear stack");
        mAppFragmentStack.clear();
    }

    /**
     * Clear stack keep current fragment.
     */
    public void clearStackExceptCurrent() {
        // Does nothing on an empty stack, so peek is never reached without an entry.
        if (mAppFragmentStack.empty()) {
            return;
        }

        // The top is read before clearing and pushed directly onto the wrapper, so push's history
        // cleanup does not run here.
        final NavigableFragment current = mAppFragmentStack.peek();
        mAppFragmentStack.clear();
        mAppFragmentStack.push(current);
        Logger.i(LOG_TYPE, TAG + " clearStackExceptCurrent " + current.getClass().getSimpleName());
    }

    /**
     * Indicates is stack is empty.
     */
    public boolean isEmpty() {
        return mAppFragmentStack.isEmpty();
    }

    /**
     * @return the current fragment of the stack.
     */
    public NavigableFragment peek() {
        return mAppFragmentStack.peek();
    }

    /**
     * Removes current fragment from the stack.
     */
    public NavigableFragment pop() {
        final NavigableFragment lastFragment = mAppFragmentStack.pop();
        Logger.i(LOG_TYPE, TAG + " pop " + lastFragment.getClass().getSimpleName());
        return lastFragment;
    }

    /**
     * Adds fragment as the current stack fragment.
     */
    public void push(final NavigableFragment fragment) {
        Logger.i(LOG_TYPE, TAG + " push " + fragment.getClass().getSimpleName());
        mAppFragmentStack.push(fragment);
        // Cleanup runs after the push so that it treats the new fragment as the top.
        performCleaningHistoryLogic();
    }

    /**
     * Matches the exact class name, so subclasses of fragmentClass are kept; every matching entry,
     * including the top, is removed through the iterator while walking.
     */
    public void removeByClass(final Class<? extends NavigableFragment> fragmentClass) {
        Logger.i(LOG_TYPE, TAG + " removeByClass " + fragmentClass.getSimpleName());
        final Iterator<NavigableFragment> iterator = mAppFragmentStack.iterator();
        while (iterator.hasNext()) {
            final NavigableFragment appFragment = iterator.next();
            if (fragmentClass.getName().equals(appFragment.getClass().getName())) {
                iterator.remove();
            }
        }
    }

    public void removeLoginRelatedFragmentsFromStack() {
        if (mAppFragmentStack.isEmpty()) {
            return;
        }

        // Entries are collected first and removed afterwards, so removals cannot shift the indexes
        // of the loop below.
        final List<NavigableFragment> listRemove = new ArrayList<NavigableFragment>();
        if (mAppFragmentStack.size() >= 2) {
            // The loop ends before the top, so the current fragment is kept even when it requires
            // login; null entries are skipped.
            for (int i = 0; i < mAppFragmentStack.size() - 1; i++) {
                final NavigableFragment fragment = mAppFragmentStack.get(i);

                if (fragment != null && fragment.isLoggedInRequired()) {
                    listRemove.add(fragment);
                }
            }
        }

        for (final NavigableFragment appFragment : listRemove) {
            // Removal is by object, not by index, because indexes change after each removal.
            mAppFragmentStack.remove(appFragment);
        }

        listRemove.clear();
    }

    public void setOnStackChangeListener(final StackWrapper.OnStackChangeListener listener) {
        mAppFragmentStack.setListener(listener);
    }

    public int size() {
        return mAppFragmentStack.size();
    }

}
