package app.data.provider;

import android.content.Context;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links of a shown page open in the browser. */
public class LinkWebViewClient extends WebViewClient {
    private final Context context;

    public LinkWebViewClient(Context context) { this.context = context; }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        BrowserLauncher.open(context, request.getUrl().toString());
        return true;
    }
}
