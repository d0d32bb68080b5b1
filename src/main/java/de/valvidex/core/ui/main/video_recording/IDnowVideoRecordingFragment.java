package de.valvidex.core.ui.main.video_recording;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;

/** The video-recording step of the flow (mode 0: before the consent screen). */
public class IDnowVideoRecordingFragment extends Fragment {

    public static void showMe(IDnowBaseActivity activity, int rootView, int mode) {
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        IDnowFragmentManager.showFragment(activity, rootView, IDnowVideoRecordingFragment.class, args, false, 0, 0);
    }

    public static void showMe(IDnowBaseActivity activity, int mode) {
        showMe(activity, android.R.id.content, mode);
    }

    public static void hideMe(IDnowBaseActivity activity) {
        IDnowFragmentManager.hideFragment(activity, IDnowVideoRecordingFragment.class);
    }
}
