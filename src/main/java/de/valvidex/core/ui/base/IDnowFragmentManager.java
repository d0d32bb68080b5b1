package de.valvidex.core.ui.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/** Shows, finds and hides the flow's fragments by their class. */
public final class IDnowFragmentManager {

    public static Fragment findFragment(FragmentActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    public static void hideFragment(FragmentActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = findFragment(activity, type);
        if (fragment != null) activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentActivity activity, Class<? extends Fragment> type) {
        showFragment(activity, type, null);
    }

    public static void showFragment(FragmentActivity activity, Class<? extends Fragment> type, Bundle args, boolean addToBackStack) {
        showFragment(activity, type, args, addToBackStack, 0, 0);
    }

    public static void showFragment(FragmentActivity activity, Class<? extends Fragment> type, Bundle args,
                                    boolean addToBackStack, int enterAnim, int exitAnim) {
        showFragment(activity, android.R.id.content, type, args, addToBackStack, enterAnim, exitAnim);
    }

    public static void showFragment(FragmentActivity activity, Class<? extends Fragment> type, Bundle args) {
        showFragment(activity, android.R.id.content, type, args, false, 0, 0);
    }

    public static void showFragment(FragmentActivity activity, int container, Class<? extends Fragment> type, Bundle args,
                                    boolean addToBackStack, int enterAnim, int exitAnim) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim)
                .add(container == 0 ? android.R.id.content : container, type, args, type.getName()); // 0: the screen's root
        if (addToBackStack) transaction.addToBackStack(type.getName());
        transaction.commitAllowingStateLoss();
    }
}
