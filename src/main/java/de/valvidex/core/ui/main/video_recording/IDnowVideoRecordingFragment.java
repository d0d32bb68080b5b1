package de.valvidex.core.ui.main.video_recording;

import android.content.Context;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import de.valvidex.core.ui.base.IDnowBaseActivity;
import de.valvidex.core.ui.base.IDnowFragmentManager;
import de.valvidex.core.util.StringResources;
import de.valvidex.render.LayoutRes;
import de.valvidex.render.ViewIds;

/**
 * The video-recording step of the flow: it tells that the steps are recorded and asks for the screen
 * capture, whose result (request code 102) the activity handles. Mode 0: before the consent screen,
 * 1: the capture was refused (asks again), 2: before the liveness step.
 */
public class IDnowVideoRecordingFragment extends Fragment {

    public static void showMe(IDnowBaseActivity activity, int rootView, int mode) {
        hideMe(activity);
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

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.idnow_fragment_video_recording, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        boolean refused = requireArguments().getInt("mode") == 1;
        ((TextView) view.findViewById(ViewIds.title_view)).setText(refused
                ? StringResources.getString("idnow.platform.recording.error.title", "Screen recording not allowed")
                : StringResources.getString("idnow.platform.recording.title", "Video recording"));
        ((TextView) view.findViewById(ViewIds.message_body_view)).setText(refused
                ? StringResources.getString("idnow.platform.recording.error.message", "The identification can only go on while its steps are recorded. Please allow the screen recording.")
                : StringResources.getString("idnow.platform.recording.message", "The steps of the identification are recorded on video. Please allow the screen recording on the next screen."));
        TextView button = view.findViewById(ViewIds.button_continue);
        button.setText(refused
                ? StringResources.getString("idnow.platform.recording.error.button", "Try again")
                : StringResources.getString("idnow.platform.recording.button", "Continue"));
        button.setOnClickListener(v -> {
            MediaProjectionManager manager = (MediaProjectionManager) requireContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            requireActivity().startActivityForResult(manager.createScreenCaptureIntent(), 102);
        });
    }
}
