package com.dalmenia.betdroid_lib.ui.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;

/**
 * Base of the app's dialog fragments. The home screen is told when one is detached
 * (HomeActivity.onDetachFragment is no framework callback), which matters for the dialog shown as
 * the current dialog fragment.
 */
public abstract class AbstractDialogFragment extends DialogFragment {

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        super.onDetach();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).onDetachFragment(this);
        }
    }
}
