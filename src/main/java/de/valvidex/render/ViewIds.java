package de.valvidex.render;

/**
 * Holder for the view ids that the flow's screens look up, one field per entry of R.id, each with
 * exactly the same name as its source field.
 */
public final class ViewIds {

    private ViewIds() {}

    public static final int activity_idnow_root = R.id.activity_idnow_root;
    public static final int animation_instruction = R.id.animation_instruction;
    public static final int arrow = R.id.arrow;
    public static final int border_overlay = R.id.border_overlay;
    public static final int btn_close = R.id.btn_close;
    public static final int buttonStartIdent = R.id.buttonStartIdent;
    public static final int button_continue = R.id.button_continue;
    public static final int button_redo = R.id.button_redo;
    public static final int button_secondary = R.id.button_secondary;
    public static final int cancel = R.id.cancel;
    public static final int cancel_reasons = R.id.cancel_reasons;
    public static final int checkScreenDocumentHeader = R.id.checkScreenDocumentHeader;
    public static final int checkVideoRecordingHeader = R.id.checkVideoRecordingHeader;
    public static final int chooser_animation = R.id.chooser_animation;
    public static final int chooser_btn_take_photo = R.id.chooser_btn_take_photo;
    public static final int chooser_btn_upload_pdf = R.id.chooser_btn_upload_pdf;
    public static final int chooser_btn_upload_picture = R.id.chooser_btn_upload_picture;
    public static final int chooser_checkmark = R.id.chooser_checkmark;
    public static final int chooser_loading = R.id.chooser_loading;
    public static final int chooser_message = R.id.chooser_message;
    public static final int chooser_root = R.id.chooser_root;
    public static final int chooser_title = R.id.chooser_title;
    public static final int complex_loading_description = R.id.complex_loading_description;
    public static final int complex_loading_image = R.id.complex_loading_image;
    public static final int complex_loading_title = R.id.complex_loading_title;
    public static final int consentScreenHeader = R.id.consentScreenHeader;
    public static final int description = R.id.description;
    public static final int eye_focus_dot = R.id.eye_focus_dot;
    public static final int face_oval_success = R.id.face_oval_success;
    public static final int face_success_layout = R.id.face_success_layout;
    public static final int ft_root_layout = R.id.ft_root_layout;
    public static final int guide_animation_bottom = R.id.guide_animation_bottom;
    public static final int guide_animation_top = R.id.guide_animation_top;
    public static final int guide_loading = R.id.guide_loading;
    public static final int icon_background = R.id.icon_background;
    public static final int id_list_privacy_root = R.id.id_list_privacy_root;
    public static final int idcard_border = R.id.idcard_border;
    public static final int idnow_checkmark = R.id.idnow_checkmark;
    public static final int idnow_close_button = R.id.idnow_close_button;
    public static final int idnow_complex_loading_layout = R.id.idnow_complex_loading_layout;
    public static final int idnow_loading_layout = R.id.idnow_loading_layout;
    public static final int idnow_success_text = R.id.idnow_success_text;
    public static final int image_loading = R.id.image_loading;
    public static final int input_field = R.id.input_field;
    public static final int instruction_controller_layout = R.id.instruction_controller_layout;
    public static final int instruction_layout = R.id.instruction_layout;
    public static final int instruction_message = R.id.instruction_message;
    public static final int instruction_popup = R.id.instruction_popup;
    public static final int instruction_title = R.id.instruction_title;
    public static final int ln_layout_root = R.id.ln_layout_root;
    public static final int manual_capture = R.id.manual_capture;
    public static final int message_body_view = R.id.message_body_view;
    public static final int no_button = R.id.no_button;
    public static final int ok_button = R.id.ok_button;
    public static final int popup_icon = R.id.popup_icon;
    public static final int popup_message = R.id.popup_message;
    public static final int preview_image = R.id.preview_image;
    public static final int privacy_item_body_checkbox = R.id.privacy_item_body_checkbox;
    public static final int qes_name_root = R.id.qes_name_root;
    public static final int qes_terms_root = R.id.qes_terms_root;
    public static final int quit_button = R.id.quit_button;
    public static final int retake_animation = R.id.retake_animation;
    public static final int retake_layout = R.id.retake_layout;
    public static final int retake_text = R.id.retake_text;
    public static final int root_layout = R.id.root_layout;
    public static final int stop_layout = R.id.stop_layout;
    public static final int stop_signal = R.id.stop_signal;
    public static final int stop_text = R.id.stop_text;
    public static final int textTermsOfService = R.id.textTermsOfService;
    public static final int textViewPrivacyPolicy = R.id.textViewPrivacyPolicy;
    public static final int tf_overlay = R.id.tf_overlay;
    public static final int title = R.id.title;
    public static final int title_instruction_layout = R.id.title_instruction_layout;
    public static final int title_view = R.id.title_view;
    public static final int try_button = R.id.try_button;
    public static final int unissey_instruction_icon_1 = R.id.unissey_instruction_icon_1;
    public static final int unissey_instruction_icon_2 = R.id.unissey_instruction_icon_2;
    public static final int unissey_instruction_icon_3 = R.id.unissey_instruction_icon_3;
    public static final int unissey_instruction_step_1 = R.id.unissey_instruction_step_1;
    public static final int unissey_instruction_step_2 = R.id.unissey_instruction_step_2;
    public static final int unissey_instruction_step_3 = R.id.unissey_instruction_step_3;
    public static final int unissey_instruction_text_1 = R.id.unissey_instruction_text_1;
    public static final int unissey_instruction_text_2 = R.id.unissey_instruction_text_2;
    public static final int unissey_instruction_text_3 = R.id.unissey_instruction_text_3;
    public static final int video_recording_checkbox = R.id.video_recording_checkbox;
    public static final int view_finder = R.id.view_finder;
    public static final int wizard_container = R.id.wizard_container;
    public static final int yes_button = R.id.yes_button;
}
