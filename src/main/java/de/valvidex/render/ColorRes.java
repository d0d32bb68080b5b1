/*
 * Holds color identifiers as int constants for other code to pass along. Fields initialized inline
 * are compile-time constants that are copied into each calling class when it compiles, so changing
 * one means recompiling those callers. Blank fields assigned in the static block are read at run
 * time instead. Values ascend in declaration order with no repeats, from 0x7f0601e5 to 0x7f06028c.
 */
package de.valvidex.render;

public final class ColorRes {
	public static final int facetec_alert_green = 0x7f0601e5;
	public static final int facetec_blue = 0x7f0601e6;
	public static final int facetec_default_foreground = 0x7f0601e7;
	public static final int facetec_full_black = 0x7f0601e8;
	/**
	 * Blank final: Java requires exactly one assignment, which the static block supplies. Removing
	 * that line causes a compile error rather than a silent zero.
	 */
	public static final int facetec_outline_shadow_dark;
	public static final int facetec_reason_background_black = 0x7f0601ea;
	public static final int facetec_transparent = 0x7f0601eb;
	public static final int idnow_10perc_transparent = 0x7f060261;
	public static final int idnow_background_abort = 0x7f060262;
	public static final int idnow_black;
	public static final int idnow_colorAccent = 0x7f060264;
	public static final int idnow_colorPrimary = 0x7f060265;
	public static final int idnow_colorPrimaryDark = 0x7f060266;
	/**
	 * The sequence skips 0x7f060267 between idnow_colorPrimaryDark and this field, so neighbouring
	 * fields cannot be assumed to differ by one.
	 */
	public static final int idnow_color_primary_gray = 0x7f060268;
	public static final int idnow_color_text;
	public static final int idnow_country_item = 0x7f06026b;
	public static final int idnow_country_item_highlight = 0x7f06026c;
	public static final int idnow_dark_gray;
	public static final int idnow_darkgrey_title = 0x7f06026e;
	public static final int idnow_disable_button_color = 0x7f060270;
	public static final int idnow_facetec_background;
	public static final int idnow_facetec_semi_transparent;
	public static final int idnow_green = 0x7f060273;
	public static final int idnow_grey_divider = 0x7f060275;
	public static final int idnow_grey_text_ocr_plain = 0x7f060276;
	public static final int idnow_light_gray;
	public static final int idnow_loading_background;
	public static final int idnow_message_background_color = 0x7f060279;
	public static final int idnow_nfc_bullet_circle_color = 0x7f06027a;
	public static final int idnow_nfc_reading_cancel_button = 0x7f06027b;
	public static final int idnow_ocr_result_color_title;
	public static final int idnow_ocr_result_rounded_background = 0x7f06027d;
	public static final int idnow_overlay_gray_background = 0x7f06027e;
	public static final int idnow_popup_background_color = 0x7f06027f;
	public static final int idnow_popup_background_color_solid = 0x7f060280;
	public static final int idnow_progress_end_color;
	public static final int idnow_seach_field_bg;
	public static final int idnow_semi_transparent;
	public static final int idnow_text_light_color = 0x7f060284;
	public static final int idnow_transparent;
	public static final int idnow_turn_on_nfc_background = 0x7f060286;
	public static final int idnow_user_feedback_grey_border = 0x7f060287;
	public static final int idnow_user_feedback_image_background = 0x7f060288;
	public static final int idnow_user_input_grey_divider = 0x7f060289;
	public static final int idnow_user_input_text_color;
	public static final int idnow_userfeedback_with_image_bg_color = 0x7f06028b;
	public static final int idnow_white;

	static {
		// Each assignment here runs once, when the class is first initialized. The order of these
		// lines does not matter because no field reads another.
		facetec_outline_shadow_dark = 0x7f0601e9;
		idnow_black = 0x7f060263;
		idnow_color_text = 0x7f06026a;
		idnow_dark_gray = 0x7f06026d;
		idnow_facetec_background = 0x7f060271;
		idnow_facetec_semi_transparent = 0x7f060272;
		idnow_light_gray = 0x7f060277;
		idnow_loading_background = 0x7f060278;
		idnow_ocr_result_color_title = 0x7f06027c;
		idnow_progress_end_color = 0x7f060281;
		idnow_seach_field_bg = 0x7f060282;
		idnow_semi_transparent = 0x7f060283;
		idnow_transparent = 0x7f060285;
		idnow_user_input_text_color = 0x7f06028a;
		idnow_white = 0x7f06028c;
	}

	/**
	 * Private and empty so other classes cannot create instances; all members are static.
	 */
	private ColorRes() {
	}
}
