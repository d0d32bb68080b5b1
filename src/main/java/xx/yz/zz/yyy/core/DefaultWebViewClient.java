package xx.yz.zz.yyy.core;

import android.content.Context;

import app.data.provider.LinkWebViewClient;

/** The contract pages' client: links open in the browser. */
public class DefaultWebViewClient extends LinkWebViewClient {
    public DefaultWebViewClient(Context context) { super(context); }
}
