/*
 * Holds seventy-two layout identifiers as int constants: eleven initialized inline and sixty-one
 * assigned in the static block. Values ascend in declaration order without repeats. The facetec
 * group runs from 0x7f0d00b6 to 0x7f0d00c0 and the idnow group from 0x7f0d00fb to 0x7f0d0139.
 * Inline ones are compile-time constants copied into callers. The rest are read at run time, so
 * the first such read initializes the class and runs every static assignment.
 */
package de.valvidex.render;

public final class LayoutRes {
	/**
	 * The first eleven fields are contiguous, 0x7f0d00b6 through 0x7f0d00c0, one per field. The
	 * next field jumps to 0x7f0d00fb, so the two groups do not share a range.
	 */
	public static final int facetec_additional_review_fragment;
	public static final int facetec_facescan_fragment;
	public static final int facetec_guidance_center_content_fragment;
	public static final int facetec_guidance_fragment;
	public static final int facetec_id_feedback_fragment;
	public static final int facetec_idscan_fragment;
	public static final int facetec_main_activity;
	public static final int facetec_ocr_confirmation_fragment;
	public static final int facetec_results_fragment;
	public static final int facetec_retry_screen_center_content_fragment;
	public static final int facetec_securing_camera_fragment;
	public static final int idnow_activity;
	public static final int idnow_activity_privacy;
	public static final int idnow_activity_qes_name_confirming;
	public static final int idnow_activity_qes_terms;
	/**
	 * Inline constant that sits between static-block fields. Its value, 0x7f0d00ff, follows
	 * idnow_activity_qes_terms at 0x7f0d00fe, so one numbering runs across both styles of
	 * initialization.
	 */
	public static final int idnow_activity_with_test_god_button = 0x7f0d00ff;
	public static final int idnow_additional_document_chooser_layout = 0x7f0d0100;
	public static final int idnow_address_item_input_layout;
	public static final int idnow_address_item_layout;
	public static final int idnow_cancel_reason_item_layout;
	public static final int idnow_close_button_layout = 0x7f0d0104;
	public static final int idnow_complex_loading = 0x7f0d0105;
	/**
	 * Values skip 0x7f0d0107 before idnow_custom_popup_toast at 0x7f0d0108, and skip 0x7f0d0109
	 * before idnow_document_type_group at 0x7f0d010a. Adjacent fields here cannot be assumed to
	 * differ by one.
	 */
	public static final int idnow_country_item_layout;
	public static final int idnow_custom_popup_toast;
	public static final int idnow_document_type_group;
	public static final int idnow_document_type_item;
	public static final int idnow_face_instruction_layout;
	public static final int idnow_flag_spinner_dropdown_item;
	public static final int idnow_flag_spinner_item;
	public static final int idnow_fragment_abort_popup;
	public static final int idnow_fragment_addition_adress;
	/**
	 * Inline, so usable as a switch case label. idnow_fragment_cancel_feedback just below is not,
	 * since its value only arrives from the static block.
	 */
	public static final int idnow_fragment_analyzing = 0x7f0d0111;
	public static final int idnow_fragment_cancel_feedback;
	public static final int idnow_fragment_country = 0x7f0d0113;
	public static final int idnow_fragment_country_list;
	public static final int idnow_fragment_dialog_generic;
	public static final int idnow_fragment_document_type;
	public static final int idnow_fragment_enter_otp;
	public static final int idnow_fragment_factec;
	public static final int idnow_fragment_finish;
	public static final int idnow_fragment_ident_aborted;
	public static final int idnow_fragment_intro;
	public static final int idnow_fragment_list_country;
	public static final int idnow_fragment_ln;
	public static final int idnow_fragment_manual_classification;
	public static final int idnow_fragment_manual_selfie;
	public static final int idnow_fragment_manualcapture_doc;
	public static final int idnow_fragment_nfc;
	public static final int idnow_fragment_ocr_result;
	public static final int idnow_fragment_qes_bank_start;
	public static final int idnow_fragment_qes_bank_transfer;
	public static final int idnow_fragment_qes_confirm_phone;
	public static final int idnow_fragment_qes_sign;
	public static final int idnow_fragment_qes_start_sign;
	public static final int idnow_fragment_simple_alert;
	public static final int idnow_fragment_unified_quit_popup;
	public static final int idnow_fragment_unissey_instructions;
	public static final int idnow_fragment_user_feedback;
	public static final int idnow_fragment_video_recording;
	public static final int idnow_fragment_webview;
	public static final int idnow_intro_list_item;
	/**
	 * Four inline constants in a row, 0x7f0d012f to 0x7f0d0132; then idnow_ocr_result_item_body
	 * returns to the static block with 0x7f0d0133.
	 */
	public static final int idnow_ln_message_instruction_layout = 0x7f0d012f;
	public static final int idnow_loading_layout = 0x7f0d0130;
	public static final int idnow_ocr_result_footer_item = 0x7f0d0131;
	public static final int idnow_ocr_result_header_item = 0x7f0d0132;
	public static final int idnow_ocr_result_item_body;
	public static final int idnow_popup_rating;
	public static final int idnow_qes_start_sign_item;
	/**
	 * Last inline field; the three after it take 0x7f0d0137 through 0x7f0d0139 in the static
	 * block.
	 */
	public static final int idnow_retake_layout = 0x7f0d0136;
	public static final int idnow_tf_overlay;
	public static final int idnow_user_feedback_with_image_preview;
	public static final int idnow_user_feedback_with_instruction_image;

	static {
		// Runs once at class initialization. Each blank final must be assigned exactly once, so
		// dropping or duplicating a line here is a compile error.
		facetec_additional_review_fragment = 0x7f0d00b6;
		facetec_facescan_fragment = 0x7f0d00b7;
		facetec_guidance_center_content_fragment = 0x7f0d00b8;
		facetec_guidance_fragment = 0x7f0d00b9;
		facetec_id_feedback_fragment = 0x7f0d00ba;
		facetec_idscan_fragment = 0x7f0d00bb;
		facetec_main_activity = 0x7f0d00bc;
		facetec_ocr_confirmation_fragment = 0x7f0d00bd;
		facetec_results_fragment = 0x7f0d00be;
		facetec_retry_screen_center_content_fragment = 0x7f0d00bf;
		facetec_securing_camera_fragment = 0x7f0d00c0;
		// The idnow assignments start at 0x7f0d00fb, after the facetec ones end at 0x7f0d00c0.
		idnow_activity = 0x7f0d00fb;
		idnow_activity_privacy = 0x7f0d00fc;
		idnow_activity_qes_name_confirming = 0x7f0d00fd;
		idnow_activity_qes_terms = 0x7f0d00fe;
		idnow_address_item_input_layout = 0x7f0d0101;
		idnow_address_item_layout = 0x7f0d0102;
		idnow_cancel_reason_item_layout = 0x7f0d0103;
		idnow_country_item_layout = 0x7f0d0106;
		idnow_custom_popup_toast = 0x7f0d0108;
		idnow_document_type_group = 0x7f0d010a;
		idnow_document_type_item = 0x7f0d010b;
		idnow_face_instruction_layout = 0x7f0d010c;
		idnow_flag_spinner_dropdown_item = 0x7f0d010d;
		idnow_flag_spinner_item = 0x7f0d010e;
		idnow_fragment_abort_popup = 0x7f0d010f;
		idnow_fragment_addition_adress = 0x7f0d0110;
		idnow_fragment_cancel_feedback = 0x7f0d0112;
		idnow_fragment_country_list = 0x7f0d0114;
		idnow_fragment_dialog_generic = 0x7f0d0115;
		idnow_fragment_document_type = 0x7f0d0116;
		idnow_fragment_enter_otp = 0x7f0d0117;
		idnow_fragment_factec = 0x7f0d0118;
		idnow_fragment_finish = 0x7f0d0119;
		idnow_fragment_ident_aborted = 0x7f0d011a;
		idnow_fragment_intro = 0x7f0d011b;
		idnow_fragment_list_country = 0x7f0d011c;
		idnow_fragment_ln = 0x7f0d011d;
		idnow_fragment_manual_classification = 0x7f0d011e;
		idnow_fragment_manual_selfie = 0x7f0d011f;
		idnow_fragment_manualcapture_doc = 0x7f0d0120;
		idnow_fragment_nfc = 0x7f0d0121;
		idnow_fragment_ocr_result = 0x7f0d0122;
		idnow_fragment_qes_bank_start = 0x7f0d0123;
		idnow_fragment_qes_bank_transfer = 0x7f0d0124;
		idnow_fragment_qes_confirm_phone = 0x7f0d0125;
		idnow_fragment_qes_sign = 0x7f0d0126;
		idnow_fragment_qes_start_sign = 0x7f0d0127;
		idnow_fragment_simple_alert = 0x7f0d0128;
		idnow_fragment_unified_quit_popup = 0x7f0d0129;
		idnow_fragment_unissey_instructions = 0x7f0d012a;
		idnow_fragment_user_feedback = 0x7f0d012b;
		idnow_fragment_video_recording = 0x7f0d012c;
		idnow_fragment_webview = 0x7f0d012d;
		idnow_intro_list_item = 0x7f0d012e;
		// Skips 0x7f0d0130 to 0x7f0d0132 because those belong to the inline fields above; the
		// static block holds only the blank finals.
		idnow_ocr_result_item_body = 0x7f0d0133;
		idnow_popup_rating = 0x7f0d0134;
		idnow_qes_start_sign_item = 0x7f0d0135;
		idnow_tf_overlay = 0x7f0d0137;
		idnow_user_feedback_with_image_preview = 0x7f0d0138;
		idnow_user_feedback_with_instruction_image = 0x7f0d0139;
	}

	/**
	 * Private constructor: the class only carries static fields and is not instantiated by this
	 * code.
	 */
	private LayoutRes() {
	}
}
