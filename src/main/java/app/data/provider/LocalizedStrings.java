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

    public static String getStepTitle(Context context, int step) { return getString(context, "js.mobile.videoident.step." + step + ".title", null); }

    public static String getStepContent(Context context, int step) { return getString(context, "js.mobile.videoident.step." + step + ".content", null); }

    public static String getExplanationTitle(Context context, int index) { return getString(context, "js.mobile.videoident.explanation." + index + ".title", null); }

    public static String getExplanationContent(Context context, int index) { return getString(context, "js.mobile.videoident.explanation." + index + ".content", null); }

    /** The text of a failed identification: the service's text for the reason, else for the code; then the additional message. */
    public static String getErrorMessage(Context context, int code, String reason, String additionalMessage) {
        String text = reason != null && !reason.isEmpty() ? ErrorMessages.localize(reason) : getString(context, "js.mobile.error." + code, null);
        return additionalMessage == null || additionalMessage.isEmpty() ? text : text + "\n" + additionalMessage;
    }

    public static String getString(Context context, String key, Integer defaultId) {
        return de.valvidex.sdk.IDnowSDK.getInstance().getStringWithDefault(context, key, defaultId);
    }
    public static final int AGENT_BUTTON_REQUEST = R.string.idnow_vi_a_g_e_n_t_b_u_t_t_o_n_r_e_q_u_e_s_t;
    public static final int AGENT_DESC2 = R.string.idnow_vi_a_g_e_n_t_d_e_s_c2;
    public static final int AGENT_DESC3 = R.string.idnow_vi_a_g_e_n_t_d_e_s_c3;
    public static final int AGENT_DESC_4_EMAIL = R.string.idnow_vi_a_g_e_n_t_d_e_s_c_4_e_m_a_i_l;
    public static final int AGENT_DESC_6 = R.string.idnow_vi_a_g_e_n_t_d_e_s_c_6;
    public static final int AGENT_WAITING_BUTTON = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_b_u_t_t_o_n;
    public static final int AGENT_WAITING_CANCEL = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_c_a_n_c_e_l;
    public static final int AGENT_WAITING_DESC1 = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_d_e_s_c1;
    public static final int AGENT_WAITING_DESC2 = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_d_e_s_c2;
    public static final int AGENT_WAITING_DESC3 = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_d_e_s_c3;
    public static final int AGENT_WAITING_DESC4 = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_d_e_s_c4;
    public static final int AGENT_WAITING_NO = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_n_o;
    public static final int AGENT_WAITING_TITLE = R.string.idnow_vi_a_g_e_n_t_w_a_i_t_i_n_g_t_i_t_l_e;
    public static final int BACK_TO_START = R.string.idnow_vi_b_a_c_k_t_o_s_t_a_r_t;
    public static final int COMMON_CATEGORY = R.string.idnow_vi_c_o_m_m_o_n_c_a_t_e_g_o_r_y;
    public static final int CONSENT_EMAIL_TITLE = R.string.idnow_vi_c_o_n_s_e_n_t_e_m_a_i_l_t_i_t_l_e;
    public static final int CONTINUE_FALLBACK = R.string.idnow_vi_c_o_n_t_i_n_u_e_f_a_l_l_b_a_c_k;
    public static final int COUNTRY_NOT_LISTED_BUTTON = R.string.idnow_vi_c_o_u_n_t_r_y_n_o_t_l_i_s_t_e_d_b_u_t_t_o_n;
    public static final int COUNTRY_NOT_LISTED_DESC = R.string.idnow_vi_c_o_u_n_t_r_y_n_o_t_l_i_s_t_e_d_d_e_s_c;
    public static final int COUNTRY_NOT_LISTED_TITLE = R.string.idnow_vi_c_o_u_n_t_r_y_n_o_t_l_i_s_t_e_d_t_i_t_l_e;
    public static final int EMAIL_FORMAT_ERROR = R.string.idnow_vi_e_m_a_i_l_f_o_r_m_a_t_e_r_r_o_r;
    public static final int ESIGN_BACK_SIGNING = R.string.idnow_vi_e_s_i_g_n_b_a_c_k_s_i_g_n_i_n_g;
    public static final int ESIGN_BODY_ID = R.string.idnow_vi_e_s_i_g_n_b_o_d_y_i_d;
    public static final int ESIGN_CONTINUE_ID = R.string.idnow_vi_e_s_i_g_n_c_o_n_t_i_n_u_e_i_d;
    public static final int ESIGN_CONTRACT_ID_TITLE = R.string.idnow_vi_e_s_i_g_n_c_o_n_t_r_a_c_t_i_d_t_i_t_l_e;
    public static final int ESIGN_HEADLINE_ID = R.string.idnow_vi_e_s_i_g_n_h_e_a_d_l_i_n_e_i_d;
    public static final int IDENTCODE_ENTER_CODE = R.string.idnow_vi_i_d_e_n_t_c_o_d_e_e_n_t_e_r_c_o_d_e;
    public static final int IDENTCODE_REQUEST_BUTTON_TITLE = R.string.idnow_vi_i_d_e_n_t_c_o_d_e_r_e_q_u_e_s_t_b_u_t_t_o_n_t_i_t_l_e;
    public static final int IDENTCODE_REQUEST_MESSAGE = R.string.idnow_vi_i_d_e_n_t_c_o_d_e_r_e_q_u_e_s_t_m_e_s_s_a_g_e;
    public static final int IDENTCODE_REQUEST_TITLE = R.string.idnow_vi_i_d_e_n_t_c_o_d_e_r_e_q_u_e_s_t_t_i_t_l_e;
    public static final int IMAGE_DESC = R.string.idnow_vi_i_m_a_g_e_d_e_s_c;
    public static final int IMAGE_PROCESSING = R.string.idnow_vi_i_m_a_g_e_p_r_o_c_e_s_s_i_n_g;
    public static final int INVALID_FORMAT = R.string.idnow_vi_i_n_v_a_l_i_d_f_o_r_m_a_t;
    public static final int INVALID_PHONE_NUMBER = R.string.idnow_vi_i_n_v_a_l_i_d_p_h_o_n_e_n_u_m_b_e_r;
    public static final int PHONE_NUMBER_PLACEHOLDER = R.string.idnow_vi_p_h_o_n_e_n_u_m_b_e_r_p_l_a_c_e_h_o_l_d_e_r;
    public static final int PHONE_NUMBER_TITLE = R.string.idnow_vi_p_h_o_n_e_n_u_m_b_e_r_t_i_t_l_e;
    public static final int PROGRESS_DESCRIPTION = R.string.idnow_vi_p_r_o_g_r_e_s_s_d_e_s_c_r_i_p_t_i_o_n;
    public static final int RECEIVE_TAN_EMAIL_MESSAGE = R.string.idnow_vi_r_e_c_e_i_v_e_t_a_n_e_m_a_i_l_m_e_s_s_a_g_e;
    public static final int REQUEST_AGAIN_EMAIL_MESSAGE = R.string.idnow_vi_r_e_q_u_e_s_t_a_g_a_i_n_e_m_a_i_l_m_e_s_s_a_g_e;
    public static final int REQUEST_AGAIN_SMS_MESSAGE = R.string.idnow_vi_r_e_q_u_e_s_t_a_g_a_i_n_s_m_s_m_e_s_s_a_g_e;
    public static final int REQUEST_CODE_AGAIN = R.string.idnow_vi_r_e_q_u_e_s_t_c_o_d_e_a_g_a_i_n;
    public static final int REQUEST_EMAIL_TITLE = R.string.idnow_vi_r_e_q_u_e_s_t_e_m_a_i_l_t_i_t_l_e;
    public static final int REROUTING_CONTINUE = R.string.idnow_vi_r_e_r_o_u_t_i_n_g_c_o_n_t_i_n_u_e;
    public static final int REROUTING_DESC = R.string.idnow_vi_r_e_r_o_u_t_i_n_g_d_e_s_c;
    public static final int REROUTING_EID = R.string.idnow_vi_r_e_r_o_u_t_i_n_g_e_i_d;
    public static final int REROUTING_TITLE = R.string.idnow_vi_r_e_r_o_u_t_i_n_g_t_i_t_l_e;
    public static final int REUSE_CHECKING = R.string.idnow_vi_r_e_u_s_e_c_h_e_c_k_i_n_g;
    public static final int REUSE_DESC = R.string.idnow_vi_r_e_u_s_e_d_e_s_c;
    public static final int REUSE_MISSING = R.string.idnow_vi_r_e_u_s_e_m_i_s_s_i_n_g;
    public static final int REUSE_NEW_PHOTO = R.string.idnow_vi_r_e_u_s_e_n_e_w_p_h_o_t_o;
    public static final int REUSE_TITLE = R.string.idnow_vi_r_e_u_s_e_t_i_t_l_e;
    public static final int REUSE_USE_SAVED = R.string.idnow_vi_r_e_u_s_e_u_s_e_s_a_v_e_d;
    public static final int SELFIE_DESC_2 = R.string.idnow_vi_s_e_l_f_i_e_d_e_s_c_2;
    public static final int SIGNING_CATEGORY = R.string.idnow_vi_s_i_g_n_i_n_g_c_a_t_e_g_o_r_y;
    public static final int SOMETHING_WRONG_BUTTON = R.string.idnow_vi_s_o_m_e_t_h_i_n_g_w_r_o_n_g_b_u_t_t_o_n;
    public static final int SOMETHING_WRONG_DESC = R.string.idnow_vi_s_o_m_e_t_h_i_n_g_w_r_o_n_g_d_e_s_c;
    public static final int SOMETHING_WRONG_TITLE = R.string.idnow_vi_s_o_m_e_t_h_i_n_g_w_r_o_n_g_t_i_t_l_e;
    public static final int TAKE_AGENT_BUTTON_CONFIRM = R.string.idnow_vi_t_a_k_e_a_g_e_n_t_b_u_t_t_o_n_c_o_n_f_i_r_m;
    public static final int TAKE_AGENT_DESC_3 = R.string.idnow_vi_t_a_k_e_a_g_e_n_t_d_e_s_c_3;
    public static final int TAKE_AGENT_TITLE = R.string.idnow_vi_t_a_k_e_a_g_e_n_t_t_i_t_l_e;
    public static final int TAKE_BACK_TITLE = R.string.idnow_vi_t_a_k_e_b_a_c_k_t_i_t_l_e;
    public static final int TAKE_FRONT_TITLE = R.string.idnow_vi_t_a_k_e_f_r_o_n_t_t_i_t_l_e;
    public static final int TAKE_RETAKE_ID = R.string.idnow_vi_t_a_k_e_r_e_t_a_k_e_i_d;
    public static final int TAKE_SELFIE_TITLE = R.string.idnow_vi_t_a_k_e_s_e_l_f_i_e_t_i_t_l_e;
    public static final int TAN_HINT_ENTER_CODE = R.string.idnow_vi_t_a_n_h_i_n_t_e_n_t_e_r_c_o_d_e;
    public static final int TAN_HINT_TEXT_SMS = R.string.idnow_vi_t_a_n_h_i_n_t_t_e_x_t_s_m_s;
    public static final int VIDEO_CATEGORY = R.string.idnow_vi_v_i_d_e_o_c_a_t_e_g_o_r_y;
    public static final int WAITINGLIST_SUCCESS_SMS_MESSAGE = R.string.idnow_vi_w_a_i_t_i_n_g_l_i_s_t_s_u_c_c_e_s_s_s_m_s_m_e_s_s_a_g_e;
    public static final int WAITING_SCREEN_ACTION1 = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_a_c_t_i_o_n1;
    public static final int WAITING_SCREEN_ACTION2 = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_a_c_t_i_o_n2;
    public static final int WAITING_SCREEN_APOLOGIES = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_a_p_o_l_o_g_i_e_s;
    public static final int WAITING_SCREEN_INSTRUCTION = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_i_n_s_t_r_u_c_t_i_o_n;
    public static final int WAITING_SCREEN_INSTRUCTION1 = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_i_n_s_t_r_u_c_t_i_o_n1;
    public static final int WAITING_SCREEN_INSTRUCTION2 = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_i_n_s_t_r_u_c_t_i_o_n2;
    public static final int WAITING_SCREEN_INSTRUCTION3 = R.string.idnow_vi_w_a_i_t_i_n_g_s_c_r_e_e_n_i_n_s_t_r_u_c_t_i_o_n3;
    public static final int abortContinueIdentification = R.string.idnow_vi_abort_continue_identification;
    public static final int abortFeedbackDesc = R.string.idnow_vi_abort_feedback_desc;
    public static final int abortFeedbackTitle = R.string.idnow_vi_abort_feedback_title;
    public static final int abortLeaveIdentification = R.string.idnow_vi_abort_leave_identification;
    public static final int accountExpiredDescRes = R.string.idnow_vi_account_expired_desc_res;
    public static final int accountExpiredTitleRes = R.string.idnow_vi_account_expired_title_res;
    public static final int accountLoginDefault = R.string.idnow_vi_account_login_default;
    public static final int agentButtonConfirm = R.string.idnow_vi_agent_button_confirm;
    public static final int agentButtonResend = R.string.idnow_vi_agent_button_resend;
    public static final int agentDesc = R.string.idnow_vi_agent_desc;
    public static final int agentDescDefault = R.string.idnow_vi_agent_desc_default;
    public static final int agentDescEmail = R.string.idnow_vi_agent_desc_email;
    public static final int agentDescId = R.string.idnow_vi_agent_desc_id;
    public static final int agentFeedbackContentRes = R.string.idnow_vi_agent_feedback_content_res;
    public static final int agentFeedbackTitleRes = R.string.idnow_vi_agent_feedback_title_res;
    public static final int agentTitleId = R.string.idnow_vi_agent_title_id;
    public static final int agentWaitDescId = R.string.idnow_vi_agent_wait_desc_id;
    public static final int authWarningRes = R.string.idnow_vi_auth_warning_res;
    public static final int backDescId = R.string.idnow_vi_back_desc_id;
    public static final int backTitleId = R.string.idnow_vi_back_title_id;
    public static final int bluetoothErrorRes = R.string.idnow_vi_bluetooth_error_res;
    public static final int cameraErrorDescRes = R.string.idnow_vi_camera_error_desc_res;
    public static final int cameraErrorTitleRes = R.string.idnow_vi_camera_error_title_res;
    public static final int cancelAlertMessageRes = R.string.idnow_vi_cancel_alert_message_res;
    public static final int cancelAlertTitleRes = R.string.idnow_vi_cancel_alert_title_res;
    public static final int chatEnterMessage = R.string.idnow_vi_chat_enter_message;
    public static final int chatSendFailure = R.string.idnow_vi_chat_send_failure;
    public static final int chatTextUser = R.string.idnow_vi_chat_text_user;
    public static final int checkContractDefault = R.string.idnow_vi_check_contract_default;
    public static final int classificationDocument = R.string.idnow_vi_classification_document;
    public static final int classificationIdSelection = R.string.idnow_vi_classification_id_selection;
    public static final int classificationTitle = R.string.idnow_vi_classification_title;
    public static final int commonCancel = R.string.idnow_vi_common_cancel;
    public static final int commonCancelRes = R.string.idnow_vi_common_cancel_res;
    public static final int commonContinueRes = R.string.idnow_vi_common_continue_res;
    public static final int commonErrorRes = R.string.idnow_vi_common_error_res;
    public static final int commonNoRes = R.string.idnow_vi_common_no_res;
    public static final int commonOk = R.string.idnow_vi_common_ok;
    public static final int commonOkRes = R.string.idnow_vi_common_ok_res;
    public static final int commonYesRes = R.string.idnow_vi_common_yes_res;
    public static final int confirmationAttemptsExceededRes = R.string.idnow_vi_confirmation_attempts_exceeded_res;
    public static final int connectingFallback = R.string.idnow_vi_connecting_fallback;
    public static final int connectingId = R.string.idnow_vi_connecting_id;
    public static final int connectionErrorDescRes = R.string.idnow_vi_connection_error_desc_res;
    public static final int connectionErrorTitleRes = R.string.idnow_vi_connection_error_title_res;
    public static final int contractCount = R.string.idnow_vi_contract_count;
    public static final int contractTextStyle = R.string.idnow_vi_contract_text_style;
    public static final int current = R.string.idnow_vi_current;
    public static final int declineMessageRes = R.string.idnow_vi_decline_message_res;
    public static final int declineTitleRes = R.string.idnow_vi_decline_title_res;
    public static final int eidCompleteTitle = R.string.idnow_vi_eid_complete_title;
    public static final int emailErrorRes = R.string.idnow_vi_email_error_res;
    public static final int error500Res = R.string.idnow_vi_error500_res;
    public static final int esignDialogDescRes = R.string.idnow_vi_esign_dialog_desc_res;
    public static final int esignDialogTitle = R.string.idnow_vi_esign_dialog_title;
    public static final int esignDialogTitleRes = R.string.idnow_vi_esign_dialog_title_res;
    public static final int esignProgressTitleDefault = R.string.idnow_vi_esign_progress_title_default;
    public static final int esignTitleDefault = R.string.idnow_vi_esign_title_default;
    public static final String esignTitleKey = "js.mobile.videoident.esign.title";
    public static final int fallbackTitle = R.string.idnow_vi_fallback_title;
    public static final int frontDescId = R.string.idnow_vi_front_desc_id;
    public static final int frontTitleId = R.string.idnow_vi_front_title_id;
    public static final int icelinkConnectionErrorRes = R.string.idnow_vi_icelink_connection_error_res;
    public static final int icelinkErrorAbortRes = R.string.idnow_vi_icelink_error_abort_res;
    public static final int identFailedTitleRes = R.string.idnow_vi_ident_failed_title_res;
    public static final int mobileNoErrorRes = R.string.idnow_vi_mobile_no_error_res;
    public static final int nameVerificationDismissRes = R.string.idnow_vi_name_verification_dismiss_res;
    public static final int nameVerificationMessageRes = R.string.idnow_vi_name_verification_message_res;
    public static final int nameVerificationQuitRes = R.string.idnow_vi_name_verification_quit_res;
    public static final int nameVerificationTitleRes = R.string.idnow_vi_name_verification_title_res;
    public static final int networkFailureRes = R.string.idnow_vi_network_failure_res;
    public static final int nfcRequiredButtonRes = R.string.idnow_vi_nfc_required_button_res;
    public static final int nfcRequiredMessageRes = R.string.idnow_vi_nfc_required_message_res;
    public static final int nfcRequiredTitleRes = R.string.idnow_vi_nfc_required_title_res;
    public static final int noCameraRes = R.string.idnow_vi_no_camera_res;
    public static final int notListed = R.string.idnow_vi_not_listed;
    public static final int notificationContentFallback = R.string.idnow_vi_notification_content_fallback;
    public static final int reuseDoneId = R.string.idnow_vi_reuse_done_id;
    public static final int reuseMissingId = R.string.idnow_vi_reuse_missing_id;
    public static final int searchText = R.string.idnow_vi_search_text;
    public static final int selfieDescId = R.string.idnow_vi_selfie_desc_id;
    public static final int selfieTitleId = R.string.idnow_vi_selfie_title_id;
    public static final int successMessageDefault = R.string.idnow_vi_success_message_default;
    public static final int takeAgentDesc6 = R.string.idnow_vi_take_agent_desc6;
    public static final int tanErrorRes = R.string.idnow_vi_tan_error_res;
    public static final int tanHintEnterCodeDefault = R.string.idnow_vi_tan_hint_enter_code_default;
    public static final int tryAgainRes = R.string.idnow_vi_try_again_res;
    public static final int unexpectedErrorDescRes = R.string.idnow_vi_unexpected_error_desc_res;
    public static final int videoErrorRes = R.string.idnow_vi_video_error_res;
    public static final int waitingPopupDescRes = R.string.idnow_vi_waiting_popup_desc_res;
    public static final int waitingPopupQuitRes = R.string.idnow_vi_waiting_popup_quit_res;
    public static final int waitingPopupTitleRes = R.string.idnow_vi_waiting_popup_title_res;
    public static final int waitingPopupWaitRes = R.string.idnow_vi_waiting_popup_wait_res;
    public static final int websocketErrorMessageRes = R.string.idnow_vi_websocket_error_message_res;
    public static final int websocketTryLaterRes = R.string.idnow_vi_websocket_try_later_res;
}
