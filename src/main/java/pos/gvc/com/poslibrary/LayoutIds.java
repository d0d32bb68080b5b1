/*
 * Exposes two SDK layout resource ids under shorter names for this package.
 */
package pos.gvc.com.poslibrary;

public final class LayoutIds {
    public static final int dialogLayout = de.valvidex.sdk.R.layout.activity_sms_code;
    public static final int itemLayout = de.valvidex.sdk.R.layout.item_country;
}
