package de.valvidex.render;

/**
 * Holder for the view ids that the flow's screens look up, one field per entry of R.id, each with
 * exactly the same name as its source field.
 */
public final class ViewIds {

    private ViewIds() {}

    public static final int btn_close = R.id.btn_close;
    public static final int buttonStartIdent = R.id.buttonStartIdent;
    public static final int cancel = R.id.cancel;
    public static final int cancel_reasons = R.id.cancel_reasons;
    public static final int checkScreenDocumentHeader = R.id.checkScreenDocumentHeader;
    public static final int checkVideoRecordingHeader = R.id.checkVideoRecordingHeader;
    public static final int consentScreenHeader = R.id.consentScreenHeader;
    public static final int description = R.id.description;
    public static final int icon_background = R.id.icon_background;
    public static final int id_list_privacy_root = R.id.id_list_privacy_root;
    public static final int idnow_close_button = R.id.idnow_close_button;
    public static final int message_body_view = R.id.message_body_view;
    public static final int no_button = R.id.no_button;
    public static final int ok_button = R.id.ok_button;
    public static final int popup_icon = R.id.popup_icon;
    public static final int popup_message = R.id.popup_message;
    public static final int privacy_item_body_checkbox = R.id.privacy_item_body_checkbox;
    public static final int qes_name_root = R.id.qes_name_root;
    public static final int qes_terms_root = R.id.qes_terms_root;
    public static final int quit_button = R.id.quit_button;
    public static final int textTermsOfService = R.id.textTermsOfService;
    public static final int textViewPrivacyPolicy = R.id.textViewPrivacyPolicy;
    public static final int title = R.id.title;
    public static final int title_view = R.id.title_view;
    public static final int try_button = R.id.try_button;
    public static final int video_recording_checkbox = R.id.video_recording_checkbox;
    public static final int yes_button = R.id.yes_button;
}
