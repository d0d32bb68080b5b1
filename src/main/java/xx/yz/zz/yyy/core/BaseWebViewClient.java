package xx.yz.zz.yyy.core;

public class BaseWebViewClient extends android.webkit.WebViewClient {
    
}
