package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The contract document in a web view, with a bottom margin for the buttons over it. */
public class PDFWebView extends WebView {
    private String documentUrl;
    private boolean interactionEnabled = true, spinnerVisible;

    public PDFWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
        getSettings().setJavaScriptEnabled(true);
    }

    public void loadDocument(String url) {
        documentUrl = url;
        loadContent();
    }

    public void loadContent() { if (documentUrl != null) loadUrl(documentUrl); }

    public void reset() {
        documentUrl = null;
        loadUrl("about:blank");
    }

    public void setMarginBottom(int dp) { setPadding(0, 0, 0, (int) (dp * getResources().getDisplayMetrics().density)); }

    public void setSpinnerVisible(boolean visible) { spinnerVisible = visible; }

    public void setInteractionEnabled(boolean enabled) { interactionEnabled = enabled; }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return interactionEnabled && super.onTouchEvent(event); }
}
