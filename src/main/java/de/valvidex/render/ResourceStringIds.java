/*
 * Groups Android string resource ids into one holder that cannot be instantiated. Each public
 * static final int copies the R.string field of the same name. R has no import, so it resolves to
 * R in this same package. A caller reads a constant and passes it to an API that takes a string
 * resource id, such as Context.getString(int) or TextView.setText(int), which returns the text for
 * the current locale and configuration. No field reads another, so their order of initialization
 * does not matter and no call order is needed.
 */
package de.valvidex.render;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so every use is a static read such as ResourceStringIds.readid_ok. The fields fall
 * into four name-prefix groups listed in ASCII name order. The uppercase-led group comes first
 * because uppercase letters sort before lowercase ones, and an underscore sorts before any
 * lowercase letter.
 */
public final class ResourceStringIds {

    /**
     * This is the only constructor and it is private, so calling new from outside is a compile
     * error; nothing in the class calls it either.
     */
    private ResourceStringIds() {}

    /**
     * Each value is a resource id, not the text itself, so showing it in a view needs a Context or
     * Resources lookup. Because every name mirrors its R.string field, renaming or deleting a
     * string resource removes that R field and makes this line fail to compile until it is changed
     * to match. Resource ids are assigned per build, so storing one of these ints on disk or
     * sending it elsewhere can point at a different string after a rebuild; store the name
     * instead.
     */
    public static final int FaceTec_accessibility_cancel_button = R.string.FaceTec_accessibility_cancel_button;
    /**
     * These accessibility_feedback ids pair up with the plain feedback ids further down, for
     * example move_phone_away here and on the feedback line below. Both sets are bare ints, so the
     * compiler cannot catch an id taken from the wrong set; the mistake only shows up as the wrong
     * text at run time.
     */
    public static final int FaceTec_accessibility_feedback_face_not_on_camera = R.string.FaceTec_accessibility_feedback_face_not_on_camera;
    public static final int FaceTec_accessibility_feedback_face_pointing_too_far_left = R.string.FaceTec_accessibility_feedback_face_pointing_too_far_left;
    public static final int FaceTec_accessibility_feedback_face_pointing_too_far_right = R.string.FaceTec_accessibility_feedback_face_pointing_too_far_right;
    public static final int FaceTec_accessibility_feedback_face_rotated_too_far_left = R.string.FaceTec_accessibility_feedback_face_rotated_too_far_left;
    public static final int FaceTec_accessibility_feedback_face_rotated_too_far_right = R.string.FaceTec_accessibility_feedback_face_rotated_too_far_right;
    /**
     * too_far_left and too_far_right here are separate resources from the pointing_ and rotated_
     * variants just above. A caller that maps a direction to a message needs its own branch for
     * each of these six fields.
     */
    public static final int FaceTec_accessibility_feedback_face_too_far_left = R.string.FaceTec_accessibility_feedback_face_too_far_left;
    public static final int FaceTec_accessibility_feedback_face_too_far_right = R.string.FaceTec_accessibility_feedback_face_too_far_right;
    public static final int FaceTec_accessibility_feedback_face_too_high = R.string.FaceTec_accessibility_feedback_face_too_high;
    public static final int FaceTec_accessibility_feedback_face_too_low = R.string.FaceTec_accessibility_feedback_face_too_low;
    public static final int FaceTec_accessibility_feedback_hold_device_to_eye_level = R.string.FaceTec_accessibility_feedback_hold_device_to_eye_level;
    public static final int FaceTec_accessibility_feedback_move_phone_away = R.string.FaceTec_accessibility_feedback_move_phone_away;
    public static final int FaceTec_accessibility_feedback_move_phone_closer = R.string.FaceTec_accessibility_feedback_move_phone_closer;
    /**
     * The tap_guidance and torch_button ids close the accessibility set, which sorts before action
     * because the names share the "a" and differ at the next letter.
     */
    public static final int FaceTec_accessibility_tap_guidance = R.string.FaceTec_accessibility_tap_guidance;
    public static final int FaceTec_accessibility_torch_button = R.string.FaceTec_accessibility_torch_button;
    /**
     * Each _action_ field is a separate resource, so two labels with similar wording, such as
     * confirm and ok, still have different ids. Compare ids by field, never by the text they
     * resolve to, because translations can make two strings equal in one locale and different in
     * another.
     */
    public static final int FaceTec_action_accept_photo = R.string.FaceTec_action_accept_photo;
    public static final int FaceTec_action_confirm = R.string.FaceTec_action_confirm;
    public static final int FaceTec_action_continue = R.string.FaceTec_action_continue;
    public static final int FaceTec_action_im_ready = R.string.FaceTec_action_im_ready;
    public static final int FaceTec_action_ok = R.string.FaceTec_action_ok;
    public static final int FaceTec_action_retake_photo = R.string.FaceTec_action_retake_photo;
    /**
     * scan_nfc and scan_nfc_card are two different resources. The class does not choose between
     * them; the caller picks the field for its own flow.
     */
    public static final int FaceTec_action_scan_nfc = R.string.FaceTec_action_scan_nfc;
    public static final int FaceTec_action_scan_nfc_card = R.string.FaceTec_action_scan_nfc_card;
    public static final int FaceTec_action_skip_nfc = R.string.FaceTec_action_skip_nfc;
    public static final int FaceTec_action_take_photo = R.string.FaceTec_action_take_photo;
    public static final int FaceTec_action_try_again = R.string.FaceTec_action_try_again;
    /**
     * The camera_permission fields include two message variants, ending in _auth and _enroll.
     * Nothing here selects one; the caller must pass the id that matches its mode.
     */
    public static final int FaceTec_camera_permission_enable_camera = R.string.FaceTec_camera_permission_enable_camera;
    public static final int FaceTec_camera_permission_header = R.string.FaceTec_camera_permission_header;
    public static final int FaceTec_camera_permission_launch_settings = R.string.FaceTec_camera_permission_launch_settings;
    public static final int FaceTec_camera_permission_message_auth = R.string.FaceTec_camera_permission_message_auth;
    public static final int FaceTec_camera_permission_message_enroll = R.string.FaceTec_camera_permission_message_enroll;
    /**
     * This is the on-screen feedback set; its names often match the accessibility set above but
     * the ids differ. If the resource behind any of them holds format placeholders, the text must
     * be fetched with Context.getString(int, Object...). Nothing in this class shows which ones
     * do.
     */
    public static final int FaceTec_feedback_center_face = R.string.FaceTec_feedback_center_face;
    public static final int FaceTec_feedback_face_not_found = R.string.FaceTec_feedback_face_not_found;
    public static final int FaceTec_feedback_face_not_looking_straight_ahead = R.string.FaceTec_feedback_face_not_looking_straight_ahead;
    public static final int FaceTec_feedback_face_not_upright = R.string.FaceTec_feedback_face_not_upright;
    public static final int FaceTec_feedback_hold_steady = R.string.FaceTec_feedback_hold_steady;
    public static final int FaceTec_feedback_move_phone_away = R.string.FaceTec_feedback_move_phone_away;
    public static final int FaceTec_feedback_move_phone_closer = R.string.FaceTec_feedback_move_phone_closer;
    public static final int FaceTec_feedback_move_phone_to_eye_level = R.string.FaceTec_feedback_move_phone_to_eye_level;
    public static final int FaceTec_feedback_use_even_lighting = R.string.FaceTec_feedback_use_even_lighting;
    /**
     * The idscan capture and review messages come in front and back pairs, split into two places
     * by the sort order: the capture pair is here and the review pair is further down. Each side
     * is its own id.
     */
    public static final int FaceTec_idscan_additional_review_message = R.string.FaceTec_idscan_additional_review_message;
    public static final int FaceTec_idscan_capture_hold_steady_message = R.string.FaceTec_idscan_capture_hold_steady_message;
    public static final int FaceTec_idscan_capture_id_back_instruction_message = R.string.FaceTec_idscan_capture_id_back_instruction_message;
    public static final int FaceTec_idscan_capture_id_front_instruction_message = R.string.FaceTec_idscan_capture_id_front_instruction_message;
    public static final int FaceTec_idscan_capture_tap_to_focus_message = R.string.FaceTec_idscan_capture_tap_to_focus_message;
    public static final int FaceTec_idscan_feedback_flip_id_to_back_message = R.string.FaceTec_idscan_feedback_flip_id_to_back_message;
    /**
     * nfc_card_status and nfc_status are two separate families: the card family has
     * finished_with_error, ready and starting, and the plain family adds more states. A mapping
     * from a state to text must name which family it reads from.
     */
    public static final int FaceTec_idscan_nfc_card_status_finished_with_error_message = R.string.FaceTec_idscan_nfc_card_status_finished_with_error_message;
    public static final int FaceTec_idscan_nfc_card_status_ready_message = R.string.FaceTec_idscan_nfc_card_status_ready_message;
    public static final int FaceTec_idscan_nfc_card_status_starting_message = R.string.FaceTec_idscan_nfc_card_status_starting_message;
    /**
     * The nfc_status family has one id per state: disabled, finished_with_error,
     * finished_with_success, ready, scanning, skipped, starting and weak_connection. Whether these
     * fields can serve as switch case labels depends on whether R's fields are compile-time
     * constants. An if/else chain or a map works either way.
     */
    public static final int FaceTec_idscan_nfc_status_disabled_message = R.string.FaceTec_idscan_nfc_status_disabled_message;
    public static final int FaceTec_idscan_nfc_status_finished_with_error_message = R.string.FaceTec_idscan_nfc_status_finished_with_error_message;
    public static final int FaceTec_idscan_nfc_status_finished_with_success_message = R.string.FaceTec_idscan_nfc_status_finished_with_success_message;
    public static final int FaceTec_idscan_nfc_status_ready_message = R.string.FaceTec_idscan_nfc_status_ready_message;
    public static final int FaceTec_idscan_nfc_status_scanning_message = R.string.FaceTec_idscan_nfc_status_scanning_message;
    public static final int FaceTec_idscan_nfc_status_skipped_message = R.string.FaceTec_idscan_nfc_status_skipped_message;
    public static final int FaceTec_idscan_nfc_status_starting_message = R.string.FaceTec_idscan_nfc_status_starting_message;
    public static final int FaceTec_idscan_nfc_status_weak_connection_message = R.string.FaceTec_idscan_nfc_status_weak_connection_message;
    /**
     * The ocr_confirmation header and scroll message are two independent ids; nothing ties them
     * together beyond the shared name.
     */
    public static final int FaceTec_idscan_ocr_confirmation_main_header = R.string.FaceTec_idscan_ocr_confirmation_main_header;
    public static final int FaceTec_idscan_ocr_confirmation_scroll_message = R.string.FaceTec_idscan_ocr_confirmation_scroll_message;
    public static final int FaceTec_idscan_review_id_back_instruction_message = R.string.FaceTec_idscan_review_id_back_instruction_message;
    public static final int FaceTec_idscan_review_id_front_instruction_message = R.string.FaceTec_idscan_review_id_front_instruction_message;
    public static final int FaceTec_idscan_type_selection_header = R.string.FaceTec_idscan_type_selection_header;
    public static final int FaceTec_initializing_camera = R.string.FaceTec_initializing_camera;
    /**
     * The _1 and _2 suffixes are separate resources. Their ids carry no promise of being
     * consecutive, so pick each one by its field rather than by adding an offset to another id.
     */
    public static final int FaceTec_instructions_header_ready_1 = R.string.FaceTec_instructions_header_ready_1;
    public static final int FaceTec_instructions_header_ready_2 = R.string.FaceTec_instructions_header_ready_2;
    public static final int FaceTec_instructions_message_ready_1 = R.string.FaceTec_instructions_message_ready_1;
    public static final int FaceTec_instructions_message_ready_2 = R.string.FaceTec_instructions_message_ready_2;
    public static final int FaceTec_internal_dev_mode_tag = R.string.FaceTec_internal_dev_mode_tag;
    /**
     * The presession fields sort together by prefix. The hold_steady_1 to _3 series below follows
     * the same rule as the numbered fields above: select each by name, never by id arithmetic.
     */
    public static final int FaceTec_presession_brighten_your_environment = R.string.FaceTec_presession_brighten_your_environment;
    public static final int FaceTec_presession_conditions_too_bright = R.string.FaceTec_presession_conditions_too_bright;
    public static final int FaceTec_presession_eyes_straight_ahead = R.string.FaceTec_presession_eyes_straight_ahead;
    public static final int FaceTec_presession_frame_your_face = R.string.FaceTec_presession_frame_your_face;
    public static final int FaceTec_presession_hold_steady_1 = R.string.FaceTec_presession_hold_steady_1;
    public static final int FaceTec_presession_hold_steady_2 = R.string.FaceTec_presession_hold_steady_2;
    public static final int FaceTec_presession_hold_steady_3 = R.string.FaceTec_presession_hold_steady_3;
    public static final int FaceTec_presession_neutral_expression = R.string.FaceTec_presession_neutral_expression;
    public static final int FaceTec_presession_position_face_straight_in_oval = R.string.FaceTec_presession_position_face_straight_in_oval;
    public static final int FaceTec_presession_remove_dark_glasses = R.string.FaceTec_presession_remove_dark_glasses;
    /**
     * The _result_ fields mix three kinds that the sort order spreads apart: upload messages
     * (facescan, idscan and nfc), retry reasons, and success messages.
     */
    public static final int FaceTec_result_facescan_upload_message = R.string.FaceTec_result_facescan_upload_message;
    /**
     * The five retry reasons are barcode_not_read, face_did_not_match, id_not_fully_visible,
     * id_type_not_supported and ocr_results_not_good_enough. Each is its own id.
     */
    public static final int FaceTec_result_idscan_retry_barcode_not_read_message = R.string.FaceTec_result_idscan_retry_barcode_not_read_message;
    public static final int FaceTec_result_idscan_retry_face_did_not_match_message = R.string.FaceTec_result_idscan_retry_face_did_not_match_message;
    public static final int FaceTec_result_idscan_retry_id_not_fully_visible_message = R.string.FaceTec_result_idscan_retry_id_not_fully_visible_message;
    public static final int FaceTec_result_idscan_retry_id_type_not_supported_message = R.string.FaceTec_result_idscan_retry_id_type_not_supported_message;
    public static final int FaceTec_result_idscan_retry_ocr_results_not_good_enough_message = R.string.FaceTec_result_idscan_retry_ocr_results_not_good_enough_message;
    public static final int FaceTec_result_idscan_skip_or_error_nfc_message = R.string.FaceTec_result_idscan_skip_or_error_nfc_message;
    public static final int FaceTec_result_idscan_success_additional_review_message = R.string.FaceTec_result_idscan_success_additional_review_message;
    /**
     * Each combination of side and what comes next has its own resource. For example, a front side
     * followed by a back scan uses front_side_back_next, and a front side followed by NFC uses
     * front_side_nfc_next. The caller must pick using both facts.
     */
    public static final int FaceTec_result_idscan_success_back_side_message = R.string.FaceTec_result_idscan_success_back_side_message;
    public static final int FaceTec_result_idscan_success_back_side_nfc_next_message = R.string.FaceTec_result_idscan_success_back_side_nfc_next_message;
    public static final int FaceTec_result_idscan_success_front_side_back_next_message = R.string.FaceTec_result_idscan_success_front_side_back_next_message;
    public static final int FaceTec_result_idscan_success_front_side_message = R.string.FaceTec_result_idscan_success_front_side_message;
    public static final int FaceTec_result_idscan_success_front_side_nfc_next_message = R.string.FaceTec_result_idscan_success_front_side_nfc_next_message;
    public static final int FaceTec_result_idscan_success_nfc_message = R.string.FaceTec_result_idscan_success_nfc_message;
    /**
     * The passport success has a plain form and an nfc_next form, mirroring the front_side and
     * back_side variants above.
     */
    public static final int FaceTec_result_idscan_success_passport_message = R.string.FaceTec_result_idscan_success_passport_message;
    public static final int FaceTec_result_idscan_success_passport_nfc_next_message = R.string.FaceTec_result_idscan_success_passport_nfc_next_message;
    public static final int FaceTec_result_idscan_success_user_confirmation_message = R.string.FaceTec_result_idscan_success_user_confirmation_message;
    public static final int FaceTec_result_idscan_unsuccess_message = R.string.FaceTec_result_idscan_unsuccess_message;
    public static final int FaceTec_result_idscan_upload_message = R.string.FaceTec_result_idscan_upload_message;
    public static final int FaceTec_result_nfc_upload_message = R.string.FaceTec_result_nfc_upload_message;
    public static final int FaceTec_result_success_message = R.string.FaceTec_result_success_message;
    /**
     * The retry screen ids are a header, a subheader, three numbered instruction messages, and two
     * image labels (ideal and your). None of them depends on another.
     */
    public static final int FaceTec_retry_header = R.string.FaceTec_retry_header;
    public static final int FaceTec_retry_ideal_image_label = R.string.FaceTec_retry_ideal_image_label;
    public static final int FaceTec_retry_instruction_message_1 = R.string.FaceTec_retry_instruction_message_1;
    public static final int FaceTec_retry_instruction_message_2 = R.string.FaceTec_retry_instruction_message_2;
    public static final int FaceTec_retry_instruction_message_3 = R.string.FaceTec_retry_instruction_message_3;
    public static final int FaceTec_retry_subheader_message = R.string.FaceTec_retry_subheader_message;
    public static final int FaceTec_retry_your_image_label = R.string.FaceTec_retry_your_image_label;
    /**
     * The second group is small and, like the others, holds only id copies, with no lookup or
     * formatting.
     */
    public static final int idnow_bullet_string = R.string.idnow_bullet_string;
    public static final int idnow_platform_crash_mesasge = R.string.idnow_platform_crash_mesasge;
    public static final int idnow_platform_error_noConnection = R.string.idnow_platform_error_noConnection;
    public static final int idnow_platform_ok = R.string.idnow_platform_ok;
    public static final int idnow_platform_restart = R.string.idnow_platform_restart;
    public static final int idnow_platform_sorry = R.string.idnow_platform_sorry;
    /**
     * If timer_display's resource expects format arguments, those must be supplied through
     * Context.getString(int, Object...) or String.format on the fetched text. The int itself
     * carries no argument count.
     */
    public static final int idnow_timer_display = R.string.idnow_timer_display;
    /**
     * The third and largest group often splits one message into a _title field and a _message
     * field. Here, access_control_error has a title, a message and a without_manual_input message
     * variant, and access_control_unsupported_error has its own title and message.
     */
    public static final int readid_access_control_error_message = R.string.readid_access_control_error_message;
    public static final int readid_access_control_error_title = R.string.readid_access_control_error_title;
    public static final int readid_access_control_error_without_manual_input_message = R.string.readid_access_control_error_without_manual_input_message;
    public static final int readid_access_control_unsupported_error_message = R.string.readid_access_control_unsupported_error_message;
    public static final int readid_access_control_unsupported_error_title = R.string.readid_access_control_unsupported_error_title;
    public static final int readid_accessing_nfc_chip = R.string.readid_accessing_nfc_chip;
    public static final int readid_active_authentication = R.string.readid_active_authentication;
    public static final int readid_address = R.string.readid_address;
    public static final int readid_animation_nfc_open_passport = R.string.readid_animation_nfc_open_passport;
    public static final int readid_authorization_error_message = R.string.readid_authorization_error_message;
    public static final int readid_authorization_error_title = R.string.readid_authorization_error_title;
    /**
     * automatic, automatic_degraded, degraded, disabled and manual are spread apart by the sort
     * order even though their names look related. Searching by word finds them more reliably than
     * reading the neighbouring lines.
     */
    public static final int readid_automatic = R.string.readid_automatic;
    public static final int readid_automatic_degraded = R.string.readid_automatic_degraded;
    public static final int readid_avoid_white_background = R.string.readid_avoid_white_background;
    public static final int readid_back_of_document = R.string.readid_back_of_document;
    public static final int readid_back_of_photo_page = R.string.readid_back_of_photo_page;
    public static final int readid_camera_permission_error_message = R.string.readid_camera_permission_error_message;
    /**
     * can, the two can_ input descriptions and can_input sort ahead of cancel because "_" is below
     * "c" in ASCII.
     */
    public static final int readid_can = R.string.readid_can;
    public static final int readid_can_can_input_description = R.string.readid_can_can_input_description;
    public static final int readid_can_document_number_input_description = R.string.readid_can_document_number_input_description;
    public static final int readid_can_input = R.string.readid_can_input;
    public static final int readid_cancel = R.string.readid_cancel;
    public static final int readid_cancel_message = R.string.readid_cancel_message;
    public static final int readid_capture_mode = R.string.readid_capture_mode;
    /**
     * The carousel fields are split by document kind (driving_licence, id_card, identity_card,
     * passport) plus a general set. id_card and identity_card are two distinct resources with
     * distinct ids.
     */
    public static final int readid_carousel_driving_licence_keep = R.string.readid_carousel_driving_licence_keep;
    public static final int readid_carousel_general_check_symbol = R.string.readid_carousel_general_check_symbol;
    public static final int readid_carousel_general_keep_still = R.string.readid_carousel_general_keep_still;
    public static final int readid_carousel_general_remove_document_covers = R.string.readid_carousel_general_remove_document_covers;
    public static final int readid_carousel_general_slide_up_down = R.string.readid_carousel_general_slide_up_down;
    public static final int readid_carousel_id_card_keep = R.string.readid_carousel_id_card_keep;
    public static final int readid_carousel_identity_card_keep = R.string.readid_carousel_identity_card_keep;
    public static final int readid_carousel_passport_back_cover = R.string.readid_carousel_passport_back_cover;
    public static final int readid_carousel_passport_keep = R.string.readid_carousel_passport_keep;
    public static final int readid_carousel_passport_keep_back_cover = R.string.readid_carousel_passport_keep_back_cover;
    public static final int readid_carousel_passport_last_page = R.string.readid_carousel_passport_last_page;
    public static final int readid_carousel_passport_photo_page = R.string.readid_carousel_passport_photo_page;
    /**
     * The cert_ fields are named after certificate attributes: issuer, pubkey_alg, serial_number,
     * signature_alg, subject, thumbprint, valid_from and valid_to. Each is a single id, and
     * nothing here reads a certificate.
     */
    public static final int readid_cert_issuer = R.string.readid_cert_issuer;
    public static final int readid_cert_pubkey_alg = R.string.readid_cert_pubkey_alg;
    public static final int readid_cert_serial_number = R.string.readid_cert_serial_number;
    public static final int readid_cert_signature_alg = R.string.readid_cert_signature_alg;
    public static final int readid_cert_subject = R.string.readid_cert_subject;
    public static final int readid_cert_thumbprint = R.string.readid_cert_thumbprint;
    public static final int readid_cert_valid_from = R.string.readid_cert_valid_from;
    public static final int readid_cert_valid_to = R.string.readid_cert_valid_to;
    public static final int readid_check_input = R.string.readid_check_input;
    public static final int readid_checking_validity = R.string.readid_checking_validity;
    public static final int readid_chip_authentication = R.string.readid_chip_authentication;
    public static final int readid_chip_data_groups = R.string.readid_chip_data_groups;
    public static final int readid_chip_information = R.string.readid_chip_information;
    public static final int readid_chip_lds_version = R.string.readid_chip_lds_version;
    public static final int readid_chip_read = R.string.readid_chip_read;
    public static final int readid_close = R.string.readid_close;
    public static final int readid_close_image = R.string.readid_close_image;
    public static final int readid_collected_information = R.string.readid_collected_information;
    /**
     * computed_hash sits far from stored_hash and from the hash_match, hash_mismatch and
     * hash_not_computed trio because the sort is by full name, not by topic.
     */
    public static final int readid_computed_hash = R.string.readid_computed_hash;
    public static final int readid_confirm = R.string.readid_confirm;
    public static final int readid_confirm_skip_message = R.string.readid_confirm_skip_message;
    public static final int readid_connection_error_message = R.string.readid_connection_error_message;
    public static final int readid_connection_error_title = R.string.readid_connection_error_title;
    public static final int readid_connection_security_error_message = R.string.readid_connection_security_error_message;
    public static final int readid_continue = R.string.readid_continue;
    /**
     * The person and document data names (birth, expiry, issue, names, gender, nationality and the
     * rest) each have their own id. Some also have a separate _input variant, such as
     * date_of_birth and date_of_birth_input, which must not be swapped.
     */
    public static final int readid_country_of_birth = R.string.readid_country_of_birth;
    public static final int readid_country_signer = R.string.readid_country_signer;
    public static final int readid_country_signing_certificate = R.string.readid_country_signing_certificate;
    public static final int readid_custodian = R.string.readid_custodian;
    public static final int readid_data = R.string.readid_data;
    public static final int readid_data_group_hash = R.string.readid_data_group_hash;
    public static final int readid_data_group_hashes = R.string.readid_data_group_hashes;
    public static final int readid_data_group_hashes_information = R.string.readid_data_group_hashes_information;
    public static final int readid_date_of_birth = R.string.readid_date_of_birth;
    public static final int readid_date_of_birth_input = R.string.readid_date_of_birth_input;
    public static final int readid_date_of_expiry = R.string.readid_date_of_expiry;
    public static final int readid_date_of_expiry_input = R.string.readid_date_of_expiry_input;
    public static final int readid_date_of_issue = R.string.readid_date_of_issue;
    public static final int readid_degraded = R.string.readid_degraded;
    public static final int readid_disabled = R.string.readid_disabled;
    /**
     * The document_ fields cover code, information, number, out_of_focus, scanned,
     * selection_title, signer and signing_certificate. The certificate-related ones differ from
     * the country_signer pair above only by prefix.
     */
    public static final int readid_document_code = R.string.readid_document_code;
    public static final int readid_document_information = R.string.readid_document_information;
    public static final int readid_document_number = R.string.readid_document_number;
    public static final int readid_document_out_of_focus = R.string.readid_document_out_of_focus;
    public static final int readid_document_scanned = R.string.readid_document_scanned;
    public static final int readid_document_selection_title = R.string.readid_document_selection_title;
    public static final int readid_document_signer = R.string.readid_document_signer;
    public static final int readid_document_signing_certificate = R.string.readid_document_signing_certificate;
    /**
     * driving_licence, driving_licences, driving_licence_back, driving_licence_front and
     * driving_licence_category are five separate resources, so singular and plural forms are not
     * chosen automatically.
     */
    public static final int readid_driving_licence = R.string.readid_driving_licence;
    public static final int readid_driving_licence_back = R.string.readid_driving_licence_back;
    public static final int readid_driving_licence_category = R.string.readid_driving_licence_category;
    public static final int readid_driving_licence_front = R.string.readid_driving_licence_front;
    public static final int readid_driving_licences = R.string.readid_driving_licences;
    public static final int readid_ensure_sharpness = R.string.readid_ensure_sharpness;
    public static final int readid_error = R.string.readid_error;
    public static final int readid_face_image = R.string.readid_face_image;
    public static final int readid_face_image_description = R.string.readid_face_image_description;
    public static final int readid_face_image_result = R.string.readid_face_image_result;
    public static final int readid_failed = R.string.readid_failed;
    /**
     * failed_reason_session_timeout and session_timeout further down are different resources, even
     * though both names contain session_timeout.
     */
    public static final int readid_failed_reason_session_timeout = R.string.readid_failed_reason_session_timeout;
    public static final int readid_fatal_error_missing_face_image = R.string.readid_fatal_error_missing_face_image;
    public static final int readid_first_name = R.string.readid_first_name;
    public static final int readid_french_identity_card = R.string.readid_french_identity_card;
    public static final int readid_front_of_document = R.string.readid_front_of_document;
    public static final int readid_gender = R.string.readid_gender;
    public static final int readid_grant_permission_in_app_settings = R.string.readid_grant_permission_in_app_settings;
    /**
     * hash_match, hash_mismatch and hash_not_computed are one id per outcome. A caller showing a
     * hash comparison picks exactly one of them.
     */
    public static final int readid_hash_match = R.string.readid_hash_match;
    public static final int readid_hash_mismatch = R.string.readid_hash_mismatch;
    public static final int readid_hash_not_computed = R.string.readid_hash_not_computed;
    public static final int readid_hold_document_closer = R.string.readid_hold_document_closer;
    public static final int readid_hold_still = R.string.readid_hold_still;
    public static final int readid_hold_together = R.string.readid_hold_together;
    /**
     * id_card and identity_card are separate ids, as are identity_card_back and
     * identity_card_front. "id_" sorts before "ide" because the underscore is lower in ASCII.
     */
    public static final int readid_id_card = R.string.readid_id_card;
    public static final int readid_identity_card = R.string.readid_identity_card;
    public static final int readid_identity_card_back = R.string.readid_identity_card_back;
    public static final int readid_identity_card_front = R.string.readid_identity_card_front;
    /**
     * The four issuing_ fields (authority, country, department, office) are independent ids with
     * no shared base value.
     */
    public static final int readid_issuing_authority = R.string.readid_issuing_authority;
    public static final int readid_issuing_country = R.string.readid_issuing_country;
    public static final int readid_issuing_department = R.string.readid_issuing_department;
    public static final int readid_issuing_office = R.string.readid_issuing_office;
    public static final int readid_keep_trying = R.string.readid_keep_trying;
    public static final int readid_last_name = R.string.readid_last_name;
    public static final int readid_link_certificate = R.string.readid_link_certificate;
    /**
     * manual and the manual_input family sort together. The input errors are split into
     * invalid_date_error, invalid_format_error and required_error, and the two accessibility hints
     * come in separate fields for the capture button and the input button.
     */
    public static final int readid_manual = R.string.readid_manual;
    public static final int readid_manual_capture_button_accessibility_hint = R.string.readid_manual_capture_button_accessibility_hint;
    public static final int readid_manual_input = R.string.readid_manual_input;
    public static final int readid_manual_input_button_accessibility_hint = R.string.readid_manual_input_button_accessibility_hint;
    public static final int readid_manual_input_button_description = R.string.readid_manual_input_button_description;
    public static final int readid_manual_input_invalid_date_error = R.string.readid_manual_input_invalid_date_error;
    public static final int readid_manual_input_invalid_format_error = R.string.readid_manual_input_invalid_format_error;
    public static final int readid_manual_input_keyboard_button = R.string.readid_manual_input_keyboard_button;
    public static final int readid_manual_input_required = R.string.readid_manual_input_required;
    public static final int readid_manual_input_required_error = R.string.readid_manual_input_required_error;
    public static final int readid_maximise_image = R.string.readid_maximise_image;
    /**
     * The mrz family repeats one set of document kinds for animation titles and for scan titles
     * (driving_licence, identity_card, passport, visa). Per-side explanations sit between those
     * two sets because the sort puts them there.
     */
    public static final int readid_mrz = R.string.readid_mrz;
    public static final int readid_mrz_animation_title_driving_licence = R.string.readid_mrz_animation_title_driving_licence;
    public static final int readid_mrz_animation_title_identity_card = R.string.readid_mrz_animation_title_identity_card;
    public static final int readid_mrz_animation_title_passport = R.string.readid_mrz_animation_title_passport;
    public static final int readid_mrz_animation_title_visa = R.string.readid_mrz_animation_title_visa;
    public static final int readid_mrz_driving_licence_back_explanation = R.string.readid_mrz_driving_licence_back_explanation;
    public static final int readid_mrz_driving_licence_front_explanation = R.string.readid_mrz_driving_licence_front_explanation;
    public static final int readid_mrz_explanation = R.string.readid_mrz_explanation;
    /**
     * mrz_from_chip and sai_from_chip further down are separate resources; nothing here links
     * them.
     */
    public static final int readid_mrz_from_chip = R.string.readid_mrz_from_chip;
    public static final int readid_mrz_id_card_explanation = R.string.readid_mrz_id_card_explanation;
    public static final int readid_mrz_identity_card_back_explanation = R.string.readid_mrz_identity_card_back_explanation;
    public static final int readid_mrz_identity_card_front_explanation = R.string.readid_mrz_identity_card_front_explanation;
    public static final int readid_mrz_image = R.string.readid_mrz_image;
    public static final int readid_mrz_image_description = R.string.readid_mrz_image_description;
    public static final int readid_mrz_input = R.string.readid_mrz_input;
    public static final int readid_mrz_passport_data_page_back_explanation = R.string.readid_mrz_passport_data_page_back_explanation;
    public static final int readid_mrz_passport_data_page_front_explanation = R.string.readid_mrz_passport_data_page_front_explanation;
    public static final int readid_mrz_passport_explanation = R.string.readid_mrz_passport_explanation;
    public static final int readid_mrz_result = R.string.readid_mrz_result;
    public static final int readid_mrz_scan_title_driving_licence = R.string.readid_mrz_scan_title_driving_licence;
    public static final int readid_mrz_scan_title_identity_card = R.string.readid_mrz_scan_title_identity_card;
    public static final int readid_mrz_scan_title_passport = R.string.readid_mrz_scan_title_passport;
    public static final int readid_mrz_scan_title_visa = R.string.readid_mrz_scan_title_visa;
    public static final int readid_mrz_text = R.string.readid_mrz_text;
    public static final int readid_mrz_visa_explanation = R.string.readid_mrz_visa_explanation;
    public static final int readid_name_of_holder = R.string.readid_name_of_holder;
    public static final int readid_nationality = R.string.readid_nationality;
    public static final int readid_next = R.string.readid_next;
    public static final int readid_next_instruction_button_description = R.string.readid_next_instruction_button_description;
    /**
     * nfc_read, nfc_result and nfc_scan_title ids each have their own naming pattern. The result
     * titles cover driving_licence, identity_card and passport, while the scan titles add visa. A
     * mapping from document kind to result title therefore has no visa field in this class to use.
     */
    public static final int readid_nfc_read_primary_button = R.string.readid_nfc_read_primary_button;
    public static final int readid_nfc_read_secondary_button = R.string.readid_nfc_read_secondary_button;
    public static final int readid_nfc_read_title = R.string.readid_nfc_read_title;
    public static final int readid_nfc_result_primary_button = R.string.readid_nfc_result_primary_button;
    public static final int readid_nfc_result_title_driving_licence = R.string.readid_nfc_result_title_driving_licence;
    public static final int readid_nfc_result_title_identity_card = R.string.readid_nfc_result_title_identity_card;
    public static final int readid_nfc_result_title_passport = R.string.readid_nfc_result_title_passport;
    public static final int readid_nfc_resume = R.string.readid_nfc_resume;
    public static final int readid_nfc_scan_title_driving_licence = R.string.readid_nfc_scan_title_driving_licence;
    public static final int readid_nfc_scan_title_identity_card = R.string.readid_nfc_scan_title_identity_card;
    public static final int readid_nfc_scan_title_passport = R.string.readid_nfc_scan_title_passport;
    public static final int readid_nfc_scan_title_visa = R.string.readid_nfc_scan_title_visa;
    public static final int readid_nfc_start_reading = R.string.readid_nfc_start_reading;
    /**
     * no_chip has one error message plus a warning title and message. The warning pair parallels
     * not_supported_chip_warning's title and message a few lines below.
     */
    public static final int readid_no_chip_error_message = R.string.readid_no_chip_error_message;
    public static final int readid_no_chip_warning_message = R.string.readid_no_chip_warning_message;
    public static final int readid_no_chip_warning_title = R.string.readid_no_chip_warning_title;
    /**
     * The no_ fields name detection outcomes (document information, face image, finger, glare,
     * mrz, qr code). Each is a distinct id even where the names differ by one word.
     */
    public static final int readid_no_document_information = R.string.readid_no_document_information;
    public static final int readid_no_document_information_message = R.string.readid_no_document_information_message;
    public static final int readid_no_face_image_detected = R.string.readid_no_face_image_detected;
    public static final int readid_no_finger_on_document = R.string.readid_no_finger_on_document;
    public static final int readid_no_glare_on_document = R.string.readid_no_glare_on_document;
    public static final int readid_no_mrz_detected = R.string.readid_no_mrz_detected;
    public static final int readid_no_mrz_warning_message = R.string.readid_no_mrz_warning_message;
    public static final int readid_no_qr_code_detected = R.string.readid_no_qr_code_detected;
    public static final int readid_not_available = R.string.readid_not_available;
    public static final int readid_not_supported_chip_warning_message = R.string.readid_not_supported_chip_warning_message;
    public static final int readid_not_supported_chip_warning_title = R.string.readid_not_supported_chip_warning_title;
    public static final int readid_ok = R.string.readid_ok;
    /**
     * optional_data and optional_data_2 are two distinct resources; their ids carry no promise of
     * being adjacent numbers.
     */
    public static final int readid_optional_data = R.string.readid_optional_data;
    public static final int readid_optional_data_2 = R.string.readid_optional_data_2;
    public static final int readid_optional_information = R.string.readid_optional_information;
    public static final int readid_other_names = R.string.readid_other_names;
    public static final int readid_page_type = R.string.readid_page_type;
    public static final int readid_passed = R.string.readid_passed;
    public static final int readid_passport = R.string.readid_passport;
    public static final int readid_performance = R.string.readid_performance;
    /**
     * permission_required_error_title is split across the sort from
     * camera_permission_error_message and grant_permission_in_app_settings, which sit earlier.
     */
    public static final int readid_permission_required_error_title = R.string.readid_permission_required_error_title;
    public static final int readid_personal_information = R.string.readid_personal_information;
    public static final int readid_personal_number = R.string.readid_personal_number;
    public static final int readid_photo_page = R.string.readid_photo_page;
    public static final int readid_photos = R.string.readid_photos;
    public static final int readid_place_of_birth = R.string.readid_place_of_birth;
    public static final int readid_please_repeat_scan = R.string.readid_please_repeat_scan;
    public static final int readid_please_wait = R.string.readid_please_wait;
    public static final int readid_prevent_finger_on_document = R.string.readid_prevent_finger_on_document;
    public static final int readid_prevent_glare_on_document = R.string.readid_prevent_glare_on_document;
    public static final int readid_previous_instruction_button_description = R.string.readid_previous_instruction_button_description;
    public static final int readid_profession = R.string.readid_profession;
    public static final int readid_qr_code_image_description = R.string.readid_qr_code_image_description;
    public static final int readid_qr_code_result = R.string.readid_qr_code_result;
    /**
     * read_chip, reading_personal_data and reading_photo sort next to each other here, and
     * waiting_for_chip is near the end of the group.
     */
    public static final int readid_read_chip = R.string.readid_read_chip;
    public static final int readid_reading_personal_data = R.string.readid_reading_personal_data;
    public static final int readid_reading_photo = R.string.readid_reading_photo;
    public static final int readid_remove_document_message = R.string.readid_remove_document_message;
    public static final int readid_repeat_or_continue = R.string.readid_repeat_or_continue;
    public static final int readid_repeat_scan = R.string.readid_repeat_scan;
    public static final int readid_sai_from_chip = R.string.readid_sai_from_chip;
    /**
     * The scan_ instructions cover back_of_document, back_of_photo_page, document,
     * front_of_document, mrz, photo_page and visa. Each is a separate id, so picking by page and
     * kind stays with the caller.
     */
    public static final int readid_scan_back_of_document = R.string.readid_scan_back_of_document;
    public static final int readid_scan_back_of_photo_page = R.string.readid_scan_back_of_photo_page;
    public static final int readid_scan_document = R.string.readid_scan_document;
    public static final int readid_scan_front_of_document = R.string.readid_scan_front_of_document;
    public static final int readid_scan_mrz = R.string.readid_scan_mrz;
    public static final int readid_scan_photo_page = R.string.readid_scan_photo_page;
    public static final int readid_scan_visa = R.string.readid_scan_visa;
    public static final int readid_security = R.string.readid_security;
    public static final int readid_selection_text = R.string.readid_selection_text;
    public static final int readid_sending_data = R.string.readid_sending_data;
    /**
     * server_error and service_unavailable_error each come as a title and message pair. Sorting
     * puts service ahead of the session fields because "ser" sorts before "ses".
     */
    public static final int readid_server_error_message = R.string.readid_server_error_message;
    public static final int readid_server_error_title = R.string.readid_server_error_title;
    public static final int readid_service_unavailable_error_message = R.string.readid_service_unavailable_error_message;
    public static final int readid_service_unavailable_error_title = R.string.readid_service_unavailable_error_title;
    public static final int readid_session_commit_error = R.string.readid_session_commit_error;
    public static final int readid_session_error = R.string.readid_session_error;
    public static final int readid_session_timeout = R.string.readid_session_timeout;
    public static final int readid_settings = R.string.readid_settings;
    public static final int readid_signature = R.string.readid_signature;
    public static final int readid_skip = R.string.readid_skip;
    public static final int readid_skip_reading = R.string.readid_skip_reading;
    public static final int readid_starting_over = R.string.readid_starting_over;
    public static final int readid_stored_hash = R.string.readid_stored_hash;
    public static final int readid_telephone = R.string.readid_telephone;
    public static final int readid_title = R.string.readid_title;
    public static final int readid_title_input = R.string.readid_title_input;
    /**
     * The torch fields split into an accessibility hint and label for the button, on and off
     * texts, and on and off accessibility values. Six ids in all, which must be used as matching
     * pairs by state.
     */
    public static final int readid_torch_button_accessibility_hint = R.string.readid_torch_button_accessibility_hint;
    public static final int readid_torch_button_accessibility_label = R.string.readid_torch_button_accessibility_label;
    public static final int readid_torch_off = R.string.readid_torch_off;
    public static final int readid_torch_off_accessibility_value = R.string.readid_torch_off_accessibility_value;
    public static final int readid_torch_on = R.string.readid_torch_on;
    public static final int readid_torch_on_accessibility_value = R.string.readid_torch_on_accessibility_value;
    public static final int readid_touch_to_read = R.string.readid_touch_to_read;
    public static final int readid_touch_to_read_passport_last_page = R.string.readid_touch_to_read_passport_last_page;
    public static final int readid_try_again = R.string.readid_try_again;
    public static final int readid_try_anyway = R.string.readid_try_anyway;
    /**
     * type_access_control sorts before unknown_error because "ty" sorts before "un". Each
     * unknown_error field is likewise a title or a message.
     */
    public static final int readid_type_access_control = R.string.readid_type_access_control;
    public static final int readid_unknown_error_message = R.string.readid_unknown_error_message;
    public static final int readid_unknown_error_title = R.string.readid_unknown_error_title;
    public static final int readid_validity_information = R.string.readid_validity_information;
    public static final int readid_value = R.string.readid_value;
    /**
     * The gender and value names hold four ids: female, male, unknown and unspecified. A caller
     * mapping a stored value onto them needs one branch per field.
     */
    public static final int readid_value_gender_female = R.string.readid_value_gender_female;
    public static final int readid_value_gender_male = R.string.readid_value_gender_male;
    public static final int readid_value_unknown = R.string.readid_value_unknown;
    public static final int readid_value_unspecified = R.string.readid_value_unspecified;
    /**
     * The verification fields come in families: chip_authenticity (failed, not_checked,
     * not_present, succeeded), content_authenticity (failed, succeeded) and expiration_status
     * (expired, valid). Each family has its own heading id without a suffix.
     */
    public static final int readid_verification_chip_authenticity = R.string.readid_verification_chip_authenticity;
    public static final int readid_verification_chip_authenticity_failed = R.string.readid_verification_chip_authenticity_failed;
    public static final int readid_verification_chip_authenticity_not_checked = R.string.readid_verification_chip_authenticity_not_checked;
    public static final int readid_verification_chip_authenticity_not_present = R.string.readid_verification_chip_authenticity_not_present;
    public static final int readid_verification_chip_authenticity_succeeded = R.string.readid_verification_chip_authenticity_succeeded;
    public static final int readid_verification_content_authenticity = R.string.readid_verification_content_authenticity;
    public static final int readid_verification_content_authenticity_failed = R.string.readid_verification_content_authenticity_failed;
    public static final int readid_verification_content_authenticity_succeeded = R.string.readid_verification_content_authenticity_succeeded;
    public static final int readid_verification_expiration_status = R.string.readid_verification_expiration_status;
    public static final int readid_verification_expiration_status_expired = R.string.readid_verification_expiration_status_expired;
    public static final int readid_verification_expiration_status_valid = R.string.readid_verification_expiration_status_valid;
    /**
     * The verification_reason fields are one id per reason name, from all_hashes_match to
     * unsupported_signature_algorithm_failure. Any code mapping a reason to text needs one case
     * per field; the unknown field is the only one whose name suggests a fallback.
     */
    public static final int readid_verification_reason_all_hashes_match = R.string.readid_verification_reason_all_hashes_match;
    public static final int readid_verification_reason_certificate_expired = R.string.readid_verification_reason_certificate_expired;
    public static final int readid_verification_reason_could_not_build_chain_failure = R.string.readid_verification_reason_could_not_build_chain_failure;
    public static final int readid_verification_reason_found_a_chain_succeeded = R.string.readid_verification_reason_found_a_chain_succeeded;
    public static final int readid_verification_reason_hash_mismatch_failure = R.string.readid_verification_reason_hash_mismatch_failure;
    public static final int readid_verification_reason_no_trust_anchors_found_failure = R.string.readid_verification_reason_no_trust_anchors_found_failure;
    public static final int readid_verification_reason_non_match_alert = R.string.readid_verification_reason_non_match_alert;
    public static final int readid_verification_reason_not_supported = R.string.readid_verification_reason_not_supported;
    public static final int readid_verification_reason_presence_detected = R.string.readid_verification_reason_presence_detected;
    public static final int readid_verification_reason_read_error_configuration = R.string.readid_verification_reason_read_error_configuration;
    public static final int readid_verification_reason_read_error_sod_failure = R.string.readid_verification_reason_read_error_sod_failure;
    public static final int readid_verification_reason_signature_checked = R.string.readid_verification_reason_signature_checked;
    public static final int readid_verification_reason_signature_failure = R.string.readid_verification_reason_signature_failure;
    public static final int readid_verification_reason_stored_hash_not_found_failure = R.string.readid_verification_reason_stored_hash_not_found_failure;
    public static final int readid_verification_reason_succeeded = R.string.readid_verification_reason_succeeded;
    public static final int readid_verification_reason_unexpected_exception_failure = R.string.readid_verification_reason_unexpected_exception_failure;
    public static final int readid_verification_reason_unknown = R.string.readid_verification_reason_unknown;
    public static final int readid_verification_reason_unsupported_digest_algorithm_failure = R.string.readid_verification_reason_unsupported_digest_algorithm_failure;
    public static final int readid_verification_reason_unsupported_key_type_failure = R.string.readid_verification_reason_unsupported_key_type_failure;
    public static final int readid_verification_reason_unsupported_signature_algorithm_failure = R.string.readid_verification_reason_unsupported_signature_algorithm_failure;
    public static final int readid_verification_result = R.string.readid_verification_result;
    /**
     * The verdict family holds five ids: failed, not_checked, not_present, success and unknown.
     * They are separate from the per-family outcome ids above, even where the words match.
     */
    public static final int readid_verification_verdict_failed = R.string.readid_verification_verdict_failed;
    public static final int readid_verification_verdict_not_checked = R.string.readid_verification_verdict_not_checked;
    public static final int readid_verification_verdict_not_present = R.string.readid_verification_verdict_not_present;
    public static final int readid_verification_verdict_success = R.string.readid_verification_verdict_success;
    public static final int readid_verification_verdict_unknown = R.string.readid_verification_verdict_unknown;
    public static final int readid_visa = R.string.readid_visa;
    /**
     * The viz fields hold primary and secondary button ids plus titles, a description and an
     * in-progress message. Each screen's button id is its own field, not shared with the nfc ones.
     */
    public static final int readid_viz_animation_primary_button = R.string.readid_viz_animation_primary_button;
    public static final int readid_viz_confirmation = R.string.readid_viz_confirmation;
    public static final int readid_viz_confirmation_primary_button = R.string.readid_viz_confirmation_primary_button;
    public static final int readid_viz_confirmation_secondary_button = R.string.readid_viz_confirmation_secondary_button;
    public static final int readid_viz_image_description = R.string.readid_viz_image_description;
    public static final int readid_viz_manual_input_primary_button = R.string.readid_viz_manual_input_primary_button;
    public static final int readid_viz_result_primary_button = R.string.readid_viz_result_primary_button;
    public static final int readid_viz_result_title = R.string.readid_viz_result_title;
    public static final int readid_viz_scan_back_button_accessibility_label = R.string.readid_viz_scan_back_button_accessibility_label;
    public static final int readid_viz_scan_in_progress = R.string.readid_viz_scan_in_progress;
    /**
     * waiting_for_chip has a plain form and id_card and passport forms. A caller picks one by
     * document kind, and the plain one covers every other kind.
     */
    public static final int readid_waiting_for_chip = R.string.readid_waiting_for_chip;
    public static final int readid_waiting_for_chip_id_card = R.string.readid_waiting_for_chip_id_card;
    public static final int readid_waiting_for_chip_passport = R.string.readid_waiting_for_chip_passport;
    /**
     * wrong_document_selected_error is a title and message pair like the other _error pairs, and
     * x_button_accessibility_hint closes the third group.
     */
    public static final int readid_wrong_document_selected_error_message = R.string.readid_wrong_document_selected_error_message;
    public static final int readid_wrong_document_selected_error_title = R.string.readid_wrong_document_selected_error_title;
    public static final int readid_x_button_accessibility_hint = R.string.readid_x_button_accessibility_hint;
    /**
     * The last group uses only instruction-style names. The continue and start labels are two
     * separate ids.
     */
    public static final int unissey_continue_label = R.string.unissey_continue_label;
    /**
     * The instruction_ fields give one id per direction (move_down, move_left, move_right,
     * move_up), plus distance, steadiness, face-count and lighting cues. Each must be picked by
     * its own field.
     */
    public static final int unissey_instruction_do_not_move = R.string.unissey_instruction_do_not_move;
    public static final int unissey_instruction_get_closer = R.string.unissey_instruction_get_closer;
    public static final int unissey_instruction_get_further_away = R.string.unissey_instruction_get_further_away;
    public static final int unissey_instruction_maintain_stable_position = R.string.unissey_instruction_maintain_stable_position;
    public static final int unissey_instruction_move_down = R.string.unissey_instruction_move_down;
    public static final int unissey_instruction_move_left = R.string.unissey_instruction_move_left;
    public static final int unissey_instruction_move_right = R.string.unissey_instruction_move_right;
    public static final int unissey_instruction_move_up = R.string.unissey_instruction_move_up;
    public static final int unissey_instruction_multiple_faces_detected = R.string.unissey_instruction_multiple_faces_detected;
    public static final int unissey_instruction_no_face_detected = R.string.unissey_instruction_no_face_detected;
    public static final int unissey_instruction_plain_expression = R.string.unissey_instruction_plain_expression;
    public static final int unissey_instruction_position_face_oval = R.string.unissey_instruction_position_face_oval;
    public static final int unissey_instruction_well_lit_environment = R.string.unissey_instruction_well_lit_environment;
    /**
     * instructions_subtitle and instructions_title sort after every instruction_ field because "_"
     * is below "s" in ASCII, even though their names look like they belong first.
     */
    public static final int unissey_instructions_subtitle = R.string.unissey_instructions_subtitle;
    public static final int unissey_instructions_title = R.string.unissey_instructions_title;
    public static final int unissey_loading = R.string.unissey_loading;
    public static final int unissey_start_label = R.string.unissey_start_label;
}
