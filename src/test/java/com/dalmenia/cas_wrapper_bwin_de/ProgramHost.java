package com.dalmenia.cas_wrapper_bwin_de;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The host of the start command (start.sh): the part a device and the portal page play. Robolectric
 * creates the Application; this starts the MAIN/LAUNCHER activity of the manifest, delivers the lobby
 * page's messages through the JS bridge the page calls (a WebView here runs no JavaScript), then runs
 * the steps of the file that the system property start.steps names (README, Start), and prints after
 * each what the program did. The last screen goes to target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, shadows = {ProgramHost.PageSide.class, ProgramHost.PrintSide.class,
        ProgramHost.DownloadSide.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramHost {
    /** What the app sends to its pages (loadUrl("javascript:...") and evaluateJavascript). */
    static final List<String> TO_PAGE = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Activity forResult;
    private int requestCode;
    private String[] permissions;
    private String lastTop = "";
    private String lastTexts;
    private int toasts;
    private int notifications;
    private final Map<Activity, Object[]> resultTo = new java.util.HashMap<>();

    @Test
    public void run() throws Exception {
        ConfigStandIn.awaitConfig();
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo downloadsProvider = new android.content.pm.PackageInfo();
        downloadsProvider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(downloadsProvider);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        System.out.println("launcher: " + name);
        open(launcher, name);
        report();

        // The lobby page's messages, as it sends them once loaded, then the steps of the file.
        List<String> lines = new ArrayList<>(List.of("{\"eventName\":\"CCB_INITIALIZED\",\"parameters\":{}}",
                "{\"eventName\":\"APP_INITIALIZED\",\"parameters\":{\"featureId\":\"lobby\"}}"));
        String steps = System.getProperty("start.steps", "");
        if (!steps.isEmpty()) {
            lines.addAll(Files.readAllLines(new File(steps).toPath()));
        }
        System.setSecurityManager(new ProcessEnd());
        try {
            for (String line : lines) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    step(line.replace("{SELF}", ConfigStandIn.url()));
                }
            }
        } catch (ProcessEnd.Exit exit) {
            System.out.println("  the app ended its process (System.exit(" + exit.status + "))");
            return;
        } finally {
            System.setSecurityManager(null);
        }

        if (top() == null) {
            return;
        }
        View root = topWindow();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private void step(String line) throws Exception {
        System.out.println("> " + line);
        String[] words = line.split("\\s+", 3);
        Activity top = top();
        switch (line.startsWith("{") ? "{" : words[0]) {
            case "{":
                Object bridge = bridge(topWindow());
                for (int i = stack.size() - 1; bridge == null && i >= 0; i--) {
                    bridge = bridge(stack.get(i).get().getWindow().getDecorView());
                }
                Method send = bridge.getClass().getMethod("sendMessageToNative", String.class);
                send.setAccessible(true);
                send.invoke(bridge, line);
                break;
            case "tap":
            case "long-press":
            case "type":
                View view = topWindow().findViewById(id(words[1]));
                if (view == null || !view.isShown()) {
                    System.out.println("  no view R.id." + words[1] + " is shown in the window on top");
                } else if (words[0].equals("tap")) {
                    view.performClick();
                } else if (words[0].equals("long-press")) {
                    view.performLongClick();
                } else {
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                }
                break;
            case "back":
                Dialog dialog = topDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top.onBackPressed();
                }
                break;
            case "link":
                Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]))
                        .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(top.getPackageName());
                List<ResolveInfo> found = top.getPackageManager().queryIntentActivities(link, 0);
                if (found.isEmpty()) {
                    System.out.println("  no activity of the app answers " + words[1]);
                } else {
                    open(link, found.get(0).activityInfo.name);
                }
                break;
            case "push":
                push(line.substring(4).trim());
                break;
            case "result":
                if (forResult == null) {
                    System.out.println("  no activity was started for a result");
                    break;
                }
                Intent data = words.length > 2 ? new Intent().setData(Uri.parse(words[2])) : null;
                int code = "OK".equals(words[1]) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
                Activity starter = forResult;
                forResult = null;
                String[] asked = permissions;
                permissions = null;
                if (asked == null) {
                    shadowOf(starter).callOnActivityResult(requestCode, code, data);
                    break;
                }
                // The permission dialog: OK grants what the app asked for, CANCELED denies it.
                int[] grants = new int[asked.length];
                java.util.Arrays.fill(grants, code == Activity.RESULT_OK ? 0 : -1);
                if (code == Activity.RESULT_OK) {
                    shadowOf(starter.getApplication()).grantPermissions(asked);
                }
                if (java.util.Arrays.asList(asked).contains(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    shadowOf((NotificationManager) starter.getSystemService(Context.NOTIFICATION_SERVICE))
                            .setNotificationsEnabled(code == Activity.RESULT_OK);
                }
                starter.onRequestPermissionsResult(requestCode, asked, grants);
                break;
            case "navigate":
            case "ssl-error":
            case "choose-file":
                page(words[0], words.length > 1 ? words[1] : "");
                break;
            case "network":
                // The device's connection goes (off) or comes back (on), as its callbacks tell.
                android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
                boolean on = words[1].equals("on");
                shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED) : null);
                for (android.net.ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                    if (on) {
                        callback.onAvailable(org.robolectric.shadows.ShadowNetwork.newInstance(1));
                    } else {
                        callback.onLost(org.robolectric.shadows.ShadowNetwork.newInstance(1));
                    }
                }
                break;
            case "wait":
                for (long ms = (long) (Double.parseDouble(words[1]) * 1000); ms > 0; ms -= 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                break;
            default:
                System.out.println("  unknown step");
        }
        report();
    }

    /** Runs the looper and starts what the app asked the device for, then prints what changed. */
    private void report() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean more = false;
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
                more = true;
                Intent intent = started.intent;
                if (started.requestCode >= 0) {
                    forResult = top();
                    requestCode = started.requestCode;
                    permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                    if (permissions != null) {
                        System.out.println("  asks for permissions: " + String.join(", ", permissions));
                        continue;
                    }
                }
                ResolveInfo own = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
                if (own == null || intent.getPackage() != null && !intent.getPackage().equals(app.getPackageName())) {
                    Intent shown = Intent.ACTION_CHOOSER.equals(intent.getAction())
                            ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent;
                    System.out.println("  started for another app: " + intent.getAction()
                            + (shown != intent ? " of " + shown.getAction() : "") + " " + shown.getDataString()
                            + (shown.getType() != null ? " " + shown.getType() : "")
                            + (shown.getExtras() != null ? " " + new ArrayList<>(shown.getExtras().keySet()) : "")
                            + (started.requestCode >= 0 ? " (for a result)" : ""));
                } else {
                    Activity caller = top();
                    open(intent, own.activityInfo.name);
                    if (started.requestCode >= 0) {
                        resultTo.put(top(), new Object[] {caller, intent});
                    }
                }
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                more = true;
                ResolveInfo own = app.getPackageManager().resolveService(service, 0);
                if (own != null) {
                    System.out.println("  service started: " + own.serviceInfo.name);
                    Robolectric.buildService(Class.forName(own.serviceInfo.name).asSubclass(android.app.Service.class), service)
                            .create().startCommand(0, 1);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    more = true;
                    ActivityController<? extends Activity> gone = stack.remove(i);
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().start().resume();
                    }
                    gone.pause().stop().destroy();
                    // The caller gets the result of the activity it started for one.
                    Object[] to = resultTo.remove(gone.get());
                    if (to != null && to[0] != null) {
                        shadowOf((Activity) to[0]).receiveResult((Intent) to[1],
                                shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                }
            }
            if (!more) {
                break;
            }
        }
        Activity top = top();
        Dialog dialog = topDialog();
        String name = top == null ? "none (the app has closed)" : top.getClass().getName()
                + (dialog != null ? ", with a " + dialog.getClass().getName() + " over it" : "");
        if (!name.equals(lastTop)) {
            System.out.println("  on top: " + name);
            lastTop = name;
        }
        StringBuilder texts = new StringBuilder();
        if (top != null) {
            texts(topWindow(), texts);
        }
        if (!texts.toString().equals(lastTexts)) {
            System.out.println("  texts:" + (texts.length() == 0 ? " none" : texts));
            lastTexts = texts.toString();
        }
        for (String message : TO_PAGE) {
            System.out.println("  to the page: " + message);
        }
        TO_PAGE.clear();
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (toasts < shown.size()) {
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            toasts = shown.size();
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        for (; notifications < posted.size(); notifications++) {
            Notification n = posted.get(notifications);
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The page's own calls into the app's WebView clients: following a link (then, where the app
     * lets it load, the page's start and finish), a certificate error, and a file input.
     */
    private void page(String what, String url) {
        WebView web = webView(topWindow());
        for (int i = stack.size() - 1; web == null && i >= 0; i--) {
            web = webView(stack.get(i).get().getWindow().getDecorView());
        }
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (what.equals("navigate")) {
            if (client.shouldOverrideUrlLoading(web, url)) {
                System.out.println("  the app took the link");
            } else {
                web.loadUrl(url);
                client.onPageStarted(web, url, null);
                client.onPageFinished(web, url);
            }
        } else if (what.equals("ssl-error")) {
            client.onReceivedSslError(web, new android.webkit.SslErrorHandler() {
                @Override
                public void proceed() {
                    System.out.println("  the page load proceeds");
                }

                @Override
                public void cancel() {
                    System.out.println("  the page load is cancelled");
                }
            }, new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED,
                    new android.net.http.SslCertificate("CN=" + Uri.parse(url).getHost(), "CN=unknown", (java.util.Date) null, null), url));
        } else {
            shadowOf(web).getWebChromeClient().onShowFileChooser(web,
                    files -> System.out.println("  the page got files: " + java.util.Arrays.toString(files)),
                    new android.webkit.WebChromeClient.FileChooserParams() {
                        public int getMode() { return MODE_OPEN; }
                        public String[] getAcceptTypes() { return new String[] {url.isEmpty() ? "*/*" : url}; }
                        public boolean isCaptureEnabled() { return false; }
                        public CharSequence getTitle() { return null; }
                        public String getFilenameHint() { return null; }
                        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType(getAcceptTypes()[0]); }
                    });
        }
    }

    /** Starts an activity of the app, or hands the intent to the running one that its launch mode reuses. */
    private void open(Intent intent, String name) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo info = app.getPackageManager().getActivityInfo(
                new android.content.ComponentName(app, name), 0);
        for (ActivityController<? extends Activity> running : stack) {
            if (running.get().getClass().getName().equals(name) && (info.launchMode != ActivityInfo.LAUNCH_MULTIPLE
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.get(stack.size() - 1) != running) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                System.out.println("  new intent to: " + name);
                running.newIntent(intent);
                return;
            }
        }
        System.out.println("  started: " + name);
        Activity below = top();
        if (below != null) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
        if (below != null) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** A data message, as the push service hands it to the app's messaging service. */
    private void push(String pairs) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (String pair : pairs.split("\\s+")) {
            int eq = pair.indexOf('=');
            intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
        }
        ResolveInfo service = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (service == null) {
            System.out.println("  no service of the app takes push messages");
            return;
        }
        try {
            FirebaseMessagingService messaging = Robolectric.buildService(
                    Class.forName(service.serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
            messaging.handleIntent(intent);
        } catch (ClassNotFoundException e) {
            System.out.println("  the messaging service " + service.serviceInfo.name + " is not in the build");
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private static int id(String name) throws Exception {
        return Class.forName("com.dalmenia.betdroid_lib.R$id").getField(name).getInt(null);
    }

    private static WebView webView(View view) {
        if (view instanceof WebView && view.isShown()) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                WebView web = webView(((ViewGroup) view).getChildAt(i));
                if (web != null) {
                    return web;
                }
            }
        }
        return null;
    }

    private static Object bridge(View view) {
        if (view instanceof WebView && view.isShown()) {
            Object bridge = shadowOf((WebView) view).getJavascriptInterface("JsNativeBridge");
            if (bridge != null) {
                return bridge;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                Object bridge = bridge(((ViewGroup) view).getChildAt(i));
                if (bridge != null) {
                    return bridge;
                }
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            out.append("\n    ").append(view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "")
                    .append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Ends a run where the app ends its process, as the device would. */
    private static final class ProcessEnd extends SecurityManager {
        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        @Override
        public void checkPermission(java.security.Permission permission) {
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }
    }

    /**
     * The device's download service: a request is fetched to its destination as it is queued, then
     * reported complete (ACTION_DOWNLOAD_COMPLETE), or failed when the address does not answer.
     */
    @Implements(DownloadManager.class)
    public static class DownloadSide extends ShadowDownloadManager {
        @Implementation
        @Override
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            ShadowDownloadManager.ShadowRequest shadow = Shadow.extract(request);
            File file = new File(shadow.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (java.io.InputStream in = new java.net.URL(shadow.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                shadow.setTotalSize(file.length());
                shadow.setBytesSoFar(file.length());
                shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (java.io.IOException e) {
                shadow.setStatus(DownloadManager.STATUS_FAILED);
            }
            System.out.println("  downloaded: " + shadow.getUri() + " to " + file.getName());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            return id;
        }
    }

    /** The device's print system: it lays out and writes the app's document to target/print-NAME. */
    @Implements(android.print.PrintManager.class)
    public static class PrintSide {
        @Implementation
        protected android.print.PrintJob print(String name, android.print.PrintDocumentAdapter adapter,
                                               android.print.PrintAttributes attributes) throws Exception {
            File out = new File("target/print-" + name);
            adapter.onStart();
            adapter.onLayout(null, attributes, null, new android.print.PrintDocumentAdapter.LayoutResultCallback() {
            }, null);
            adapter.onWrite(new android.print.PageRange[] {android.print.PageRange.ALL_PAGES},
                    android.os.ParcelFileDescriptor.open(out, android.os.ParcelFileDescriptor.MODE_WRITE_ONLY
                            | android.os.ParcelFileDescriptor.MODE_CREATE | android.os.ParcelFileDescriptor.MODE_TRUNCATE),
                    null, new android.print.PrintDocumentAdapter.WriteResultCallback() {
                    });
            adapter.onFinish();
            System.out.println("  print job: " + name + ", " + out.length() + " bytes in " + out.getPath());
            return null;
        }
    }

    /** Robolectric's WebView, keeping what the app sends to its pages. */
    @Implements(WebView.class)
    public static class PageSide extends ShadowWebView {
        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            TO_PAGE.add(url.startsWith("javascript:") ? url.substring(11) : "load " + url);
            super.loadUrl(url, headers);
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            TO_PAGE.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
