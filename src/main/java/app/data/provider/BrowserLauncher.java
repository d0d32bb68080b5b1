package app.data.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a page of the service in the browser. */
public class BrowserLauncher {
    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
