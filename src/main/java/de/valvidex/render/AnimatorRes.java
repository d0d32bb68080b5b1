/*
 * Holds three animator identifiers, all assigned in the static block, so none is inlined into
 * callers.
 */
package de.valvidex.render;

public final class AnimatorRes {
	public static final int facetec_back_id_flip_animator;
	public static final int facetec_front_id_flip_animator;
	public static final int facetec_no_delay_fade_in;

	static {
		facetec_back_id_flip_animator = 0x7f020003;
		facetec_front_id_flip_animator = 0x7f020004;
		facetec_no_delay_fade_in = 0x7f020005;
	}

	private AnimatorRes() {
	}
}
