/*
 * Aliases four SDK view resource ids for the list footer, header, list view and progress bar.
 */
package pos.gvc.com.poslibrary;

public final class ViewIds {
    public static final int footerView = de.valvidex.sdk.R.id.mylistview_footer;
    public static final int headerView = de.valvidex.sdk.R.id.mylistview_header;
    public static final int listView = de.valvidex.sdk.R.id.listView;
    public static final int progressView = de.valvidex.sdk.R.id.progress_bar;
}
