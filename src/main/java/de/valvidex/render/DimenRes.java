/*
 * Holds dimension identifiers as int constants, almost all initialized inline, with only three
 * assigned in the static block. The number in a name is not the stored value: idnow_di_16dp holds
 * 0x7f070127 and idnow_ts_12 holds 0x7f070172, so the int cannot be used as the size itself.
 * Values ascend in declaration order without repeats.
 */
package de.valvidex.render;

public final class DimenRes {
	public static final int activity_horizontal_margin = 0x7f070053;
	public static final int activity_vertical_margin = 0x7f070054;
	public static final int idnow_analyzing_screen_message_margin_top = 0x7f07011d;
	public static final int idnow_analyzing_screen_spinner_height = 0x7f07011e;
	public static final int idnow_analyzing_screen_spinner_margin_top = 0x7f07011f;
	public static final int idnow_di_100dp = 0x7f070120;
	public static final int idnow_di_10dp = 0x7f070121;
	public static final int idnow_di_120dp = 0x7f070122;
	public static final int idnow_di_12dp = 0x7f070123;
	public static final int idnow_di_150dp = 0x7f070124;
	public static final int idnow_di_15dp = 0x7f070125;
	/**
	 * Fields are ordered as text, not by number, so idnow_di_16dp follows idnow_di_15dp and
	 * precedes idnow_di_1dp. The value 0x7f070126 between them is absent from this class.
	 */
	public static final int idnow_di_16dp = 0x7f070127;
	public static final int idnow_di_1dp = 0x7f070128;
	public static final int idnow_di_20dp = 0x7f07012a;
	public static final int idnow_di_24dp = 0x7f07012b;
	public static final int idnow_di_25dp = 0x7f07012d;
	public static final int idnow_di_27dp = 0x7f07012e;
	public static final int idnow_di_280dp = 0x7f07012f;
	public static final int idnow_di_2dp = 0x7f070130;
	public static final int idnow_di_30dp = 0x7f070132;
	public static final int idnow_di_35dp = 0x7f070134;
	public static final int idnow_di_36dp = 0x7f070135;
	public static final int idnow_di_3dp = 0x7f070136;
	public static final int idnow_di_40dp = 0x7f070137;
	/**
	 * Assigned in the static block, unlike its neighbours, so reading it initializes the class and
	 * it cannot be used as a switch case label.
	 */
	public static final int idnow_di_45dp;
	public static final int idnow_di_4dp = 0x7f070139;
	public static final int idnow_di_50dp = 0x7f07013a;
	public static final int idnow_di_56dp = 0x7f07013b;
	public static final int idnow_di_5dp = 0x7f07013c;
	public static final int idnow_di_60dp = 0x7f07013d;
	public static final int idnow_di_62dp = 0x7f07013e;
	public static final int idnow_di_6dp = 0x7f07013f;
	public static final int idnow_di_70dp = 0x7f070140;
	public static final int idnow_di_76dp = 0x7f070141;
	public static final int idnow_di_7dp;
	public static final int idnow_di_80dp = 0x7f070143;
	public static final int idnow_di_8dp = 0x7f070144;
	public static final int idnow_frame_margin = 0x7f07014e;
	public static final int idnow_frame_small_item_height = 0x7f07014f;
	public static final int idnow_image_margin_top_userfeedback = 0x7f070150;
	public static final int idnow_instruction_min_height = 0x7f07015b;
	public static final int idnow_instruction_padding = 0x7f07015c;
	public static final int idnow_intro_message_text_size = 0x7f070160;
	public static final int idnow_ln_instruction_message = 0x7f070163;
	public static final int idnow_ln_instruction_message_margin_top = 0x7f070164;
	public static final int idnow_ln_instruction_message_padding_bottom = 0x7f070165;
	public static final int idnow_ln_instruction_title = 0x7f070166;
	public static final int idnow_manual_capture_message_text_size = 0x7f070167;
	/**
	 * Despite percent in the name, this holds an identifier, 0x7f070168, and not a percentage; the
	 * same applies to the id_type field below.
	 */
	public static final int idnow_manual_classification_list_country_height_percent = 0x7f070168;
	public static final int idnow_manual_classification_list_id_type_height_percent = 0x7f070169;
	public static final int idnow_manual_classification_margin_top = 0x7f07016a;
	public static final int idnow_margin_bottom_userfeedback = 0x7f07016b;
	public static final int idnow_privacy_item_margin_top = 0x7f07016d;
	public static final int idnow_text_margin = 0x7f070171;
	public static final int idnow_ts_12 = 0x7f070172;
	public static final int idnow_ts_14 = 0x7f070173;
	public static final int idnow_ts_16 = 0x7f070174;
	public static final int idnow_ts_18 = 0x7f070175;
	public static final int idnow_ts_20 = 0x7f070176;
	public static final int idnow_ts_22 = 0x7f070177;
	public static final int idnow_ts_24 = 0x7f070178;
	public static final int idnow_ts_25 = 0x7f070179;
	public static final int idnow_ts_26 = 0x7f07017a;
	public static final int idnow_ts_30 = 0x7f07017b;
	public static final int idnow_ts_text_instruction = 0x7f07017d;
	/**
	 * The readid fields jump to 0x7f070430 after idnow_ts_text_instruction at 0x7f07017d, so their
	 * values sit far from the rest of the class.
	 */
	public static final int readid_button_corner_radius = 0x7f070430;
	public static final int readid_button_height = 0x7f070431;
	public static final int readid_button_stroke_width = 0x7f070432;
	public static final int readid_button_text_size = 0x7f070433;
	public static final int readid_header_height;

	static {
		// These three lines run once at class initialization, and each blank final field must be
		// assigned exactly once, here.
		idnow_di_45dp = 0x7f070138;
		idnow_di_7dp = 0x7f070142;
		readid_header_height = 0x7f070434;
	}

	/**
	 * Private constructor keeps the class from being instantiated.
	 */
	private DimenRes() {
	}
}
