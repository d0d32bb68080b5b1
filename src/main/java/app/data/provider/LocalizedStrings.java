package app.data.provider;

import android.content.Context;

import de.valvidex.sdk.R;
import de.valvidex.sdk.SdkSettings;

/** The flow's texts: the service's message for a key (messages.json), else the string resource. */
public class LocalizedStrings {
    public static final int PER_VIDEO_ID = R.string.idnow_sdk_per_video;
    public static final int PER_INTRO_END_ID = R.string.idnow_sdk_per_intro_end;
    public static final int PER_FAILED_BREAK_ID = R.string.idnow_sdk_per_failed_break;
    public static final int defaultCameraPermission = R.string.idnow_sdk_per_camera;
    public static final int defaultAudioPermission = R.string.idnow_sdk_per_audio;
    public static final int ERRORID_TITLE_ID = R.string.idnow_sdk_errorid_title;
    public static final int ERRORID_DESC_ID = R.string.idnow_sdk_errorid_description;
    public static final int VERIFYID_TITLE_ID = R.string.idnow_sdk_verifyid_title;
    public static final int VERIFYID_DESC_ID = R.string.idnow_sdk_verifyid_description;
    public static final int CONTINUE_ID = R.string.idnow_sdk_verifyid_continue;
    public static final int QUIT_ID = R.string.idnow_sdk_verifyid_quit;
    public static final int PROGRESS_TITLE_ID = R.string.idnow_progress_title;
    public static final int PROGRESS_DESCRIPTION_ID = R.string.idnow_progress_description;
    public static final int COMPLETE_ESIGN_TITLE_ID = R.string.idnow_complete_esign_title;
    public static final String COMPLETE_ESIGN_TITLE = "js.mobile.esign.complete.title";
    public static final int SET_BLOCKED_TITLE = R.string.idnow_userfeedback_blocked_title;
    public static final int SET_BLOCKED_MESSAGE = R.string.idnow_userfeedback_blocked_message;
    public static final int SET_BLOCKED_FINISH = R.string.idnow_userfeedback_blocked_finish;
    public static final int STATUS_UNBLOCKED_TITLE = R.string.idnow_userfeedback_unblocked_title;
    public static final int STATUS_UNBLOCKED_MESSAGE = R.string.idnow_userfeedback_unblocked_message;
    public static final int STATUS_UNBLOCKED_TRY_AGAIN = R.string.idnow_userfeedback_unblocked_try_again;
    public static final int STATUS_UNBLOCKED_TRY_LATER = R.string.idnow_userfeedback_unblocked_try_later;

    public static String getStringWithDefault(Context context, String key, int defaultId) {
        String message = SdkSettings.messagesFromBackend == null ? null : SdkSettings.messagesFromBackend.get(key);
        return message != null ? message : context.getString(defaultId);
    }
}
