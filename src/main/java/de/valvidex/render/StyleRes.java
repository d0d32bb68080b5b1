/*
 * Holds style identifiers as int constants. Only CustomPopupAnimationStyle is a blank final; the
 * rest are inlined into callers.
 */
package de.valvidex.render;

public final class StyleRes {
	public static final int CustomPopupAnimationStyle;
	public static final int IDNowDialog = 0x7f15014a;
	public static final int IDNowFullScreen = 0x7f15014b;
	public static final int IDNowFullScreen_NoAnimation = 0x7f15014c;
	public static final int IDNowNoActionBar = 0x7f15014d;
	public static final int IDnowTextViewCommon = 0x7f150150;
	public static final int Theme_AppCompat_Translucent = 0x7f15028d;
	public static final int Widget_GifMoviewView = 0x7f1503b5;

	static {
		// Assigned once at class initialization, so reading it loads this class.
		CustomPopupAnimationStyle = 0x7f150143;
	}

	private StyleRes() {
	}
}
