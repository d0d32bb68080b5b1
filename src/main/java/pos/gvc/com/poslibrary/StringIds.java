package pos.gvc.com.poslibrary;

import com.dalmenia.betdroid_lib.R;

/**
 * String resource ids of the POS library, one field per R.string entry of the same name: the POS
 * error messages (by POS error code), the titles of the POS web views and the SSL error dialog.
 */
public final class StringIds {

    private StringIds() {
    }

    public static final int error600 = R.string.error600;
    public static final int error601 = R.string.error601;
    public static final int error602 = R.string.error602;
    public static final int error603 = R.string.error603;
    public static final int error606 = R.string.error606;
    public static final int error608 = R.string.error608;
    public static final int error609 = R.string.error609;
    public static final int error610 = R.string.error610;
    public static final int error613 = R.string.error613;
    public static final int error616 = R.string.error616;
    public static final int error617 = R.string.error617;
    public static final int error635 = R.string.error635;
    public static final int error655 = R.string.error655;
    public static final int error660 = R.string.error660;
    public static final int error663 = R.string.error663;
    public static final int error675 = R.string.error675;
    public static final int error678 = R.string.error678;
    public static final int error693 = R.string.error693;
    public static final int error694 = R.string.error694;
    public static final int error695 = R.string.error695;
    public static final int genericError = R.string.genericError;
    public static final int loginTitle = R.string.loginTitle;
    public static final int passwordTitle = R.string.passwordTitle;
    public static final int positiveButton = R.string.positiveButton;
    public static final int registerTitle = R.string.registerTitle;
    public static final int sslErrorMessage = R.string.sslErrorMessage;
}
