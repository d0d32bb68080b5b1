package app.data.provider;

import de.valvidex.sdk.R;

/** The wait screen's pages, in their order, with the text key and default text of each. */
public enum PageType {
    DOCUMENT("js.mobile.waitscreen.document", R.string.idnow_wait_page_document),
    LIGHT("js.mobile.waitscreen.light", R.string.idnow_wait_page_light),
    QUIET("js.mobile.waitscreen.quiet", R.string.idnow_wait_page_quiet),
    AGENT("js.mobile.waitscreen.agent", R.string.idnow_wait_page_agent);

    public final String key;
    public final int defaultText;

    PageType(String key, int defaultText) {
        this.key = key;
        this.defaultText = defaultText;
    }
}
