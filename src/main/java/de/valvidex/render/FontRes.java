/*
 * Holds one font identifier, set in the static block rather than inline.
 */
package de.valvidex.render;

public final class FontRes {
	public static final int idnow_regular;

	static {
		idnow_regular = 0x7f090003;
	}

	private FontRes() {
	}
}
