/*
 * Holds sixty-two drawable identifiers with values 0x7f130006 through 0x7f130043, one per field in
 * declaration order, with none skipped or repeated. Only seven are compile-time constants
 * initialized inline. The other fifty-five are blank finals set in the static block, so any
 * reference to one of them reads the field at run time and triggers initialization of this class.
 */
package de.valvidex.render;

public final class DrawableRes {
	public static final int idnow_aid_adddoc_driverlic;
	public static final int idnow_aid_adddoc_iddoc;
	public static final int idnow_aid_adddoc_passport;
	public static final int idnow_aid_adddoc_residence;
	public static final int idnow_animation_additional_doc;
	public static final int idnow_animation_checkbox;
	public static final int idnow_animation_checkmark;
	public static final int idnow_animation_close_button;
	/**
	 * Inline initializer: the value is copied into callers when they compile, so altering it
	 * without recompiling them leaves them on the old number. Because the values are contiguous,
	 * changing this one also breaks the one-per-field sequence that the static block continues.
	 */
	public static final int idnow_animation_finished = 0x7f13000e;
	public static final int idnow_animation_flashlight;
	public static final int idnow_animation_front_id_zoom = 0x7f130010;
	public static final int idnow_animation_intro_bank_transfer;
	public static final int idnow_animation_intro_id_doc;
	public static final int idnow_animation_intro_idscan_qes = 0x7f130013;
	public static final int idnow_animation_intro_lighting;
	public static final int idnow_animation_intro_selfie;
	public static final int idnow_animation_intro_selfie_qes = 0x7f130016;
	public static final int idnow_animation_intro_sign_document;
	public static final int idnow_animation_loading;
	public static final int idnow_animation_nfc;
	public static final int idnow_animation_security_features = 0x7f13001a;
	public static final int idnow_animation_selfie_unissey;
	public static final int idnow_animation_selfie_unissey_retry;
	public static final int idnow_animation_selfie_wink;
	public static final int idnow_back_id;
	public static final int idnow_camera_capture;
	public static final int idnow_front_id;
	public static final int idnow_head_turn;
	/**
	 * idnow_intro_step_1 through idnow_intro_step_9 hold consecutive values, 0x7f130022 up to
	 * 0x7f13002a, in step order. For example, step_5 is 0x7f130022 plus 4, which is 0x7f130026.
	 * Nothing here enforces that adjacency, so code that derives one step from another depends on
	 * the field order staying as it is.
	 */
	public static final int idnow_intro_step_1;
	public static final int idnow_intro_step_2;
	public static final int idnow_intro_step_3;
	public static final int idnow_intro_step_4;
	public static final int idnow_intro_step_5;
	public static final int idnow_intro_step_6;
	public static final int idnow_intro_step_7;
	public static final int idnow_intro_step_8;
	public static final int idnow_intro_step_9;
	public static final int idnow_left_arrow;
	public static final int idnow_liveness_dot;
	public static final int idnow_paper_id_back;
	public static final int idnow_passport_id;
	public static final int idnow_retake_btn;
	public static final int idnow_right_arrow;
	public static final int idnow_security_redcircle;
	public static final int idnow_static_exclamation_error;
	public static final int idnow_static_front_back_id_alert;
	public static final int idnow_static_ic_arrow_expand;
	public static final int idnow_static_ic_arrow_left;
	/**
	 * One of the seven inline constants, so it may be used as a switch case label, unlike the
	 * blank finals on either side.
	 */
	public static final int idnow_static_ic_baseline_arrow_forward = 0x7f130036;
	public static final int idnow_static_ic_edit;
	public static final int idnow_static_ic_face_check_oval;
	public static final int idnow_static_ic_icons_search;
	public static final int idnow_static_ic_liveness_check_oval_success;
	public static final int idnow_static_icon_cancel;
	public static final int idnow_static_icon_sun;
	public static final int idnow_static_icon_user_expression;
	public static final int idnow_static_icon_users_alone;
	public static final int idnow_static_icon_warning = 0x7f13003f;
	public static final int idnow_static_id_back;
	public static final int idnow_static_id_front;
	public static final int idnow_stop_sign;
	public static final int idnow_video_recording;

	static {
		// Runs once when the class is first initialized and assigns the fifty-five blank finals in
		// declaration order. Each must be assigned exactly once or the class will not compile.
		idnow_aid_adddoc_driverlic = 0x7f130006;
		idnow_aid_adddoc_iddoc = 0x7f130007;
		idnow_aid_adddoc_passport = 0x7f130008;
		idnow_aid_adddoc_residence = 0x7f130009;
		idnow_animation_additional_doc = 0x7f13000a;
		idnow_animation_checkbox = 0x7f13000b;
		idnow_animation_checkmark = 0x7f13000c;
		idnow_animation_close_button = 0x7f13000d;
		idnow_animation_flashlight = 0x7f13000f;
		idnow_animation_intro_bank_transfer = 0x7f130011;
		idnow_animation_intro_id_doc = 0x7f130012;
		idnow_animation_intro_lighting = 0x7f130014;
		idnow_animation_intro_selfie = 0x7f130015;
		idnow_animation_intro_sign_document = 0x7f130017;
		idnow_animation_loading = 0x7f130018;
		idnow_animation_nfc = 0x7f130019;
		idnow_animation_selfie_unissey = 0x7f13001b;
		idnow_animation_selfie_unissey_retry = 0x7f13001c;
		idnow_animation_selfie_wink = 0x7f13001d;
		idnow_back_id = 0x7f13001e;
		idnow_camera_capture = 0x7f13001f;
		idnow_front_id = 0x7f130020;
		idnow_head_turn = 0x7f130021;
		idnow_intro_step_1 = 0x7f130022;
		idnow_intro_step_2 = 0x7f130023;
		idnow_intro_step_3 = 0x7f130024;
		idnow_intro_step_4 = 0x7f130025;
		idnow_intro_step_5 = 0x7f130026;
		idnow_intro_step_6 = 0x7f130027;
		idnow_intro_step_7 = 0x7f130028;
		idnow_intro_step_8 = 0x7f130029;
		idnow_intro_step_9 = 0x7f13002a;
		idnow_left_arrow = 0x7f13002b;
		idnow_liveness_dot = 0x7f13002c;
		idnow_paper_id_back = 0x7f13002d;
		idnow_passport_id = 0x7f13002e;
		idnow_retake_btn = 0x7f13002f;
		idnow_right_arrow = 0x7f130030;
		idnow_security_redcircle = 0x7f130031;
		idnow_static_exclamation_error = 0x7f130032;
		idnow_static_front_back_id_alert = 0x7f130033;
		idnow_static_ic_arrow_expand = 0x7f130034;
		idnow_static_ic_arrow_left = 0x7f130035;
		idnow_static_ic_edit = 0x7f130037;
		idnow_static_ic_face_check_oval = 0x7f130038;
		idnow_static_ic_icons_search = 0x7f130039;
		idnow_static_ic_liveness_check_oval_success = 0x7f13003a;
		idnow_static_icon_cancel = 0x7f13003b;
		idnow_static_icon_sun = 0x7f13003c;
		idnow_static_icon_user_expression = 0x7f13003d;
		idnow_static_icon_users_alone = 0x7f13003e;
		// idnow_static_id_back and idnow_static_id_front continue at 0x7f130040, right after the
		// inline idnow_static_icon_warning at 0x7f13003f. The static values therefore interleave
		// with the inline ones rather than forming a separate range.
		idnow_static_id_back = 0x7f130040;
		idnow_static_id_front = 0x7f130041;
		idnow_stop_sign = 0x7f130042;
		idnow_video_recording = 0x7f130043;
	}

	/**
	 * Private and empty so other classes cannot instantiate this holder.
	 */
	private DrawableRes() {
	}
}
