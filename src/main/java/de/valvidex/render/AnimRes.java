/*
 * Holds animation identifiers as public int constants that callers read directly; the class has no
 * behaviour of its own. Values run upward in declaration order, from 0x7f010032 to 0x7f010050, and
 * no value repeats.
 */
package de.valvidex.render;

public final class AnimRes {
	public static final int facetec_check_animation = 0x7f010032;
	public static final int facetec_circle_stroke_end_animation = 0x7f010033;
	public static final int facetec_circle_stroke_path_animation = 0x7f010034;
	public static final int facetec_circle_stroke_width_animation = 0x7f010035;
	public static final int facetec_cross_1_animation = 0x7f010036;
	public static final int facetec_cross_2_animation = 0x7f010037;
	public static final int facetec_down_animation = 0x7f010038;
	/**
	 * Declared blank and assigned in the static block below, so it is not a compile-time constant.
	 * Callers read it at run time, which triggers class initialization, and it cannot serve as a
	 * switch case label.
	 */
	public static final int facetec_fade_out;
	public static final int facetec_slide_in_left;
	public static final int facetec_slide_out_left;
	public static final int facetec_text_from_center = 0x7f01003c;
	public static final int idnow_fade_in;
	public static final int idnow_no_change;
	public static final int idnow_popup_anim_enter = 0x7f01004a;
	public static final int idnow_popup_anim_exit = 0x7f01004b;
	public static final int idnow_readid_slide_in_right = 0x7f01004c;
	public static final int idnow_readid_slide_out_left = 0x7f01004d;
	public static final int idnow_slide_down;
	public static final int idnow_slide_in_right;
	public static final int idnow_slide_up;

	static {
		facetec_fade_out = 0x7f010039;
		facetec_slide_in_left = 0x7f01003a;
		facetec_slide_out_left = 0x7f01003b;
		idnow_fade_in = 0x7f010048;
		idnow_no_change = 0x7f010049;
		idnow_slide_down = 0x7f01004e;
		idnow_slide_in_right = 0x7f01004f;
		idnow_slide_up = 0x7f010050;
	}

	/**
	 * Private so the holder cannot be instantiated from outside.
	 */
	private AnimRes() {
	}
}
