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
import org.robolectric.shadows.ShadowBiometricPrompt;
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
 * each what the program did (also the tracking SDK's realtime events and the Kibana records). The last
 * screen goes to target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class, shadows = {ProgramHost.PageSide.class, ProgramHost.PrintSide.class,
        ProgramHost.FusedSide.class, ProgramHost.GeocoderSide.class, ProgramHost.DownloadSide.class, ProgramHost.CameraSide.class})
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
    private Map<String, ?> stored = Map.of();
    private Object prompt;
    /** The app's own activities started for a result: who gets it, under which request code. */
    private final Map<Activity, Object[]> resultTo = new java.util.HashMap<>();
    /** The notifications seen so far, in the order they were posted (the shadow keeps them by id). */
    private final List<Notification> notifications = new ArrayList<>();
    private int tracked;
    private int kibana;
    private int identLines;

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
                    step(line.replace("{SELF}", ConfigStandIn.url()).replace("{DIR}", new File("").getAbsolutePath()));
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
                pageMessage(topWebView(true), line);
                break;
            case "tap":
            case "long-press":
            case "type":
                if (line.equals("tap notification")) {
                    tapNotification(false);
                    break;
                }
                View view = shownView(topWindow(), id(words[1]));
                if (view == null || !view.isShown()) {
                    System.out.println("  no view R.id." + words[1] + " is shown in the window on top");
                } else if (words[0].equals("tap")) {
                    // A finger on a view without its own listener lands on its only child (such as
                    // a compound view's inflated content).
                    while (!view.hasOnClickListeners() && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 1) {
                        view = ((ViewGroup) view).getChildAt(0);
                    }
                    if (view.isEnabled()) {
                        view.performClick();
                    } else {
                        System.out.println("  R.id." + words[1] + " is disabled: the tap does nothing");
                    }
                } else if (words[0].equals("long-press")) {
                    view.performLongClick();
                } else {
                    ((TextView) view).setText(words.length > 2 ? words[2] : "");
                }
                break;
            case "pick":
                if (!pick(topWindow(), line.substring(5).trim())) {
                    System.out.println("  no list in the window on top has the item " + line.substring(5).trim());
                }
                break;
            case "dismiss":
                tapNotification(true);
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
                // As the system's dispatch does, the activity may ask again from here on.
                java.lang.reflect.Field asking = Activity.class.getDeclaredField("mHasCurrentPermissionsRequest");
                asking.setAccessible(true);
                asking.setBoolean(starter, false);
                starter.onRequestPermissionsResult(requestCode, asked, grants);
                break;
            case "navigate":
            case "goto":
            case "ssl-error":
            case "choose-file":
                page(words[0], words.length > 1 ? words[1] : "");
                break;
            case "fingerprint":
                // The device's biometric prompt: OK matches the finger, FAIL does not, CANCELED closes it.
                if (ShadowBiometricPrompt.getCurrentPrompt() == null) {
                    System.out.println("  no biometric prompt is shown");
                } else if (words[1].equals("OK")) {
                    ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                } else if (words[1].equals("FAIL")) {
                    ShadowBiometricPrompt.failCurrentSessionOnce();
                } else {
                    ShadowBiometricPrompt.cancelCurrentSession();
                }
                break;
            case "sdk-setting":
                // A setting that an integrating app gives the identification SDK before its start (SdkSettings.NAME).
                java.lang.reflect.Field setting = de.valvidex.sdk.SdkSettings.class.getField(words[1]);
                setting.set(null, setting.getType() == boolean.class ? (Object) Boolean.parseBoolean(words[2]) : words[2]);
                break;
            case "installer":
                // The device's record of the store that installed the app.
                shadowOf(top.getPackageManager()).setInstallSourceInfo(top.getPackageName(), words[1], words[1]);
                break;
            case "home":
                // The user leaves for the launcher, long enough for the process lifecycle's delayed stop, and comes back.
                stack.get(stack.size() - 1).pause().stop();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                stack.get(stack.size() - 1).restart().resume();
                break;
            case "location":
                FusedSide.place(line.split("\\s+", 4));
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
            case "ident":
                // The KYC bridge's call into the identification SDK, against its stand-in service.
                de.valvidex.core.IDnowConfig ident = new de.valvidex.core.IDnowConfig();
                ident.baseUrl = de.valvidex.core.IdentStandIn.url();
                ident.language = "en";
                de.valvidex.core.IDnowSDK.getInstance().initialize(top, ident);
                de.valvidex.core.IDnowSDK.getInstance().startIdent(words[1], result ->
                        System.out.println("  identification result: " + result.getResultType() + " " + result.getStatusCode()));
                break;
            case "wait":
                long millis = (long) (Double.parseDouble(words[1]) * 1000);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                // Up to 2 s of real time too, for the app's network calls on its own threads.
                for (long end = System.nanoTime() + Math.min(millis, 2000) * 1000000; System.nanoTime() < end; ) {
                    Thread.sleep(20);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                break;
            default:
                System.out.println("  unknown step");
        }
        report();
    }

    /** The shown view of the id that is drawn last (on top), as a finger finds it. */
    private static View shownView(View view, int id) {
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = shownView(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return view.getId() == id && view.isShown() ? view : null;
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
                    Activity starter = top();
                    open(intent, own.activityInfo.name);
                    if (started.requestCode >= 0 && top() != starter) {
                        resultTo.put(top(), new Object[] {starter, started.requestCode});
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
                    Object[] to = resultTo.remove(gone.get());
                    if (to != null) {
                        shadowOf((Activity) to[0]).callOnActivityResult((Integer) to[1],
                                shadowOf(gone.get()).getResultCode(), shadowOf(gone.get()).getResultIntent());
                    }
                    // As on a device: the top pauses, the one below restarts (restart() runs onStart too) and resumes.
                    gone.pause();
                    if (i == stack.size() && i > 0) {
                        stack.get(i - 1).restart().resume();
                    }
                    gone.stop().destroy();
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
        for (String note; (note = ConfigStandIn.NOTES.poll()) != null; ) {
            System.out.println("  stand-in: " + note);
        }
        for (; identLines < de.valvidex.core.IdentStandIn.lines.size(); identLines++) {
            System.out.println("  stand-in: " + de.valvidex.core.IdentStandIn.lines.get(identLines));
        }
        List<Toast> shown = shadowOf(app).getShownToasts();
        if (toasts < shown.size()) {
            System.out.println("  toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            toasts = shown.size();
        }
        if (ShadowBiometricPrompt.getCurrentPrompt() != prompt) {
            prompt = ShadowBiometricPrompt.getCurrentPrompt();
            System.out.println("  biometric prompt: " + (prompt == null ? "closed" : ShadowBiometricPrompt.getCurrentPrompt().getTitle()));
        }
        // What the app keeps in its preferences: keys that changed since the last step.
        Map<String, ?> now = new java.util.TreeMap<>(app.getSharedPreferences(app.getPackageName() + "_preferences", 0).getAll());
        for (String key : now.keySet()) {
            if (!now.get(key).equals(stored.get(key))) {
                String value = String.valueOf(now.get(key));
                System.out.println("  stored: " + key + " = " + (value.length() > 60 ? value.substring(0, 60) + "..." : value));
            }
        }
        for (String key : stored.keySet()) {
            if (!now.containsKey(key)) {
                System.out.println("  removed: " + key);
            }
        }
        stored = now;
        Thread.sleep(200);
        org.json.JSONArray events = new org.json.JSONArray(new String(
                new java.net.URL(ConfigStandIn.url() + "/realtime").openStream().readAllBytes(), "UTF-8"));
        for (; tracked < events.length(); tracked++) {
            System.out.println("  tracked (realtime): " + events.getJSONObject(tracked).opt("name"));
        }
        File records = new File(app.getCacheDir(), "kinesis_recorder/records");
        List<String> lines = records.isFile() ? Files.readAllLines(records.toPath()) : List.of();
        for (; kibana < lines.size(); kibana++) {
            String json = new String(android.util.Base64.decode(lines.get(kibana).split("\t")[1], 0), "UTF-8");
            String details = String.valueOf(new org.json.JSONObject(json).optJSONObject("eventDetails"));
            System.out.println("  Kibana record: " + (details.length() > 150 ? details.substring(0, 150) + "..." : details));
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        for (Notification n : posted) {
            if (notifications.stream().anyMatch(seen -> seen == n)) {
                continue;
            }
            notifications.add(n);
            System.out.println("  notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The page's own calls into the app's WebView clients: following a link (then, where the app
     * lets it load, the page's start and finish), a certificate error, and a file input.
     */
    private void page(String what, String url) {
        WebView web = topWebView(false);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        if (what.equals("navigate") || what.equals("goto")) {
            // As WebView does (API 24 on): the request form, whose default calls the URL form.
            if (client.shouldOverrideUrlLoading(web, request(url))) {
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
        surfaces(top().getWindow().getDecorView());
        if (below != null) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** The device makes the surfaces of the window: the holder callbacks of each SurfaceView hear that it was created. */
    private static void surfaces(View view) {
        if (view instanceof android.view.SurfaceView) {
            for (android.view.SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(((android.view.SurfaceView) view).getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The user taps the latest notification (its content intent starts the app's activity) or
     * swipes it away (its delete intent goes to the app's receiver).
     */
    private void tapNotification(boolean dismiss) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (notifications.isEmpty()) {
            System.out.println("  no notification is posted");
            return;
        }
        Notification last = notifications.get(notifications.size() - 1);
        if (dismiss) {
            if (last.deleteIntent != null) {
                app.sendBroadcast(shadowOf(last.deleteIntent).getSavedIntent());
            }
            return;
        }
        Intent intent = shadowOf(last.contentIntent).getSavedIntent();
        open(intent, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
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

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            // A dialog of a destroyed activity went with its window; one of an activity below the top is hidden.
            Context owner = dialogs.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && !(owner instanceof Activity && (((Activity) owner).isDestroyed() || owner != top()))) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View topWindow() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The app's R.id.NAME, else the framework's (android.R.id.button1 of an alert). */
    private static int id(String name) throws Exception {
        try {
            return Class.forName("com.dalmenia.betdroid_lib.R$id").getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            return android.R.id.class.getField(name).getInt(null); // such as an alert's button1
        }
    }

    /** Picks the item with this text of a list, spinner or radio group in the view: a tap on it, or the spinner's choice. */
    private static boolean pick(View view, String text) {
        if (view instanceof android.widget.RadioButton && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            view.performClick(); // a choice of a radio group
            return true;
        }
        if (view instanceof android.widget.AdapterView && view.isShown()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i))) || shows(list.getChildAt(i - list.getFirstVisiblePosition()), text)) {
                    if (list instanceof android.widget.Spinner) {
                        list.setSelection(i);
                    } else {
                        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                    }
                    return true;
                }
            }
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            if (pick(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the row view shows the text (items that are no strings are picked by their row's text). */
    private static boolean shows(View row, String text) {
        if (row instanceof TextView) {
            return text.contentEquals(((TextView) row).getText());
        }
        for (int i = row instanceof ViewGroup ? ((ViewGroup) row).getChildCount() - 1 : -1; i >= 0; i--) {
            if (shows(((ViewGroup) row).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** As in a new process: the given singletons' instances, which keep the first activity, are empty again. */
    public static void newProcess(Class<?>... singletons) throws Exception {
        for (Class<?> single : singletons) {
            java.lang.reflect.Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** A message of the page, through the JS bridge that it calls (JsNativeBridge.sendMessageToNative). */
    public static void pageMessage(WebView web, String message) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JsNativeBridge");
        Method send = bridge.getClass().getMethod("sendMessageToNative", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown web view of the window on top, else of the activities below it; with withBridge, the
     * first one that has the page's JS bridge.
     */
    private WebView topWebView(boolean withBridge) {
        List<View> windows = new ArrayList<>(List.of(topWindow()));
        for (int i = stack.size() - 1; i >= 0; i--) {
            windows.add(stack.get(i).get().getWindow().getDecorView());
        }
        for (View window : windows) {
            WebView web = webView(window, withBridge);
            if (web != null) {
                return web;
            }
        }
        // The home's page before its layout places it (a multi-state build that has not settled its state).
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get() instanceof com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper) {
                return ((com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper) stack.get(i).get()).webContainer.getWebView();
            }
        }
        return null;
    }

    /** The page's request of url (a link the user follows). */
    static android.webkit.WebResourceRequest request(String url) {
        return new android.webkit.WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }

    private static WebView webView(View view, boolean withBridge) {
        if (view instanceof WebView && view.isShown()
                && (!withBridge || shadowOf((WebView) view).getJavascriptInterface("JsNativeBridge") != null)) {
            return (WebView) view;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            WebView found = webView(((ViewGroup) view).getChildAt(i), withBridge);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && !((TextView) view).getText().toString().trim().isEmpty()) {
            // Only resource ids have names (views that the code adds get small generated ids).
            out.append("\n    ").append(view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) + ": " : "")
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

    /** The device's camera (android.hardware.Camera): it focuses when asked and its picture is a JPEG of a plain grey frame. */
    @Implements(android.hardware.Camera.class)
    public static class CameraSide extends org.robolectric.shadows.ShadowCamera {
        @org.robolectric.annotation.RealObject private android.hardware.Camera camera;

        @Implementation
        @Override
        protected void autoFocus(android.hardware.Camera.AutoFocusCallback callback) {
            super.autoFocus(callback);
            new android.os.Handler(Looper.getMainLooper()).post(() -> { if (hasRequestedAutoFocus()) invokeAutoFocusCallback(true, camera); });
        }

        @Implementation
        @Override
        protected void takePicture(android.hardware.Camera.ShutterCallback shutter, android.hardware.Camera.PictureCallback raw,
                android.hardware.Camera.PictureCallback jpeg) {
            Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            frame.eraseColor(0xff808080);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            new android.os.Handler(Looper.getMainLooper()).post(() -> {
                if (shutter != null) shutter.onShutter();
                if (raw != null) raw.onPictureTaken(null, camera);
                if (jpeg != null) jpeg.onPictureTaken(out.toByteArray(), camera);
            });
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

    /**
     * The device's fused location provider and its settings check, answered from the device's
     * location (LocationManager). The step `location LAT LNG [STATE]` moves the device there (the
     * Geocoder then names STATE for it); `location off|on` switches the device's location.
     */
    @Implements(com.google.android.gms.location.LocationServices.class)
    public static class FusedSide {
        static final Map<Object, Looper> CALLBACKS = new java.util.LinkedHashMap<>();

        static void place(String[] words) {
            android.location.LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
            if (words[1].equals("off") || words[1].equals("on")) {
                shadowOf(lm).setLocationEnabled(words[1].equals("on"));
                // The device also tells of its providers' change (the mode change goes out with setLocationEnabled).
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION)
                        .putExtra(android.location.LocationManager.EXTRA_PROVIDER_NAME, android.location.LocationManager.GPS_PROVIDER)
                        .putExtra(android.location.LocationManager.EXTRA_PROVIDER_ENABLED, words[1].equals("on")));
                return;
            }
            android.location.Location at = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
            at.setLatitude(Double.parseDouble(words[1]));
            at.setLongitude(Double.parseDouble(words[2]));
            at.setAccuracy(10);
            at.setTime(System.currentTimeMillis());
            shadowOf(lm).setLocationEnabled(true);
            shadowOf(lm).simulateLocation(at);
            android.location.Address address = new android.location.Address(java.util.Locale.getDefault());
            address.setAdminArea(words.length > 3 ? words[3] : null);
            GeocoderSide.place = List.of(address);
            CALLBACKS.forEach((callback, looper) -> new android.os.Handler(looper).post(() -> ((com.google.android.gms.location.LocationCallback) callback)
                    .onLocationResult(com.google.android.gms.location.LocationResult.create(List.of(at)))));
        }

        static android.location.Location last() {
            android.location.LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class);
            return lm.isLocationEnabled() ? lm.getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER) : null;
        }

        @Implementation
        protected static com.google.android.gms.location.FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
            return (com.google.android.gms.location.FusedLocationProviderClient) java.lang.reflect.Proxy.newProxyInstance(FusedSide.class.getClassLoader(),
                    new Class<?>[] {com.google.android.gms.location.FusedLocationProviderClient.class}, (proxy, method, args) -> {
                        if (method.getName().equals("requestLocationUpdates") && args[1] instanceof com.google.android.gms.location.LocationCallback) {
                            CALLBACKS.put(args[1], (Looper) args[2]);
                            android.location.Location at = last();
                            if (at != null) {
                                new android.os.Handler((Looper) args[2]).post(() -> ((com.google.android.gms.location.LocationCallback) args[1])
                                        .onLocationResult(com.google.android.gms.location.LocationResult.create(List.of(at))));
                            }
                        } else if (method.getName().equals("removeLocationUpdates")) {
                            CALLBACKS.remove(args[0]);
                        }
                        return method.getName().equals("getLastLocation") ? com.google.android.gms.tasks.Tasks.forResult(last())
                                : com.google.android.gms.tasks.Tasks.forResult(null);
                    });
        }

        @Implementation
        protected static com.google.android.gms.location.SettingsClient getSettingsClient(Context context) {
            return (com.google.android.gms.location.SettingsClient) java.lang.reflect.Proxy.newProxyInstance(FusedSide.class.getClassLoader(),
                    new Class<?>[] {com.google.android.gms.location.SettingsClient.class}, (proxy, method, args) ->
                            RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class).isLocationEnabled()
                            ? com.google.android.gms.tasks.Tasks.forResult(null)
                            : com.google.android.gms.tasks.Tasks.forException(new com.google.android.gms.common.api.ApiException(
                            new com.google.android.gms.common.api.Status(com.google.android.gms.location.LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE))));
        }
    }

    /** The device's Geocoder: it names the place of the last `location` step. */
    @Implements(android.location.Geocoder.class)
    public static class GeocoderSide {
        static List<android.location.Address> place = List.of();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<android.location.Address> getFromLocation(double latitude, double longitude, int max) {
            return place;
        }
    }

    /** Robolectric's WebView, keeping what the app sends to its pages. */
    @Implements(WebView.class)
    public static class PageSide extends ShadowWebView {
        private String page;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            TO_PAGE.add(url.startsWith("javascript:") ? url.substring(11) : "load " + url);
            page = url.startsWith("javascript:") ? page : url;
            super.loadUrl(url, headers);
        }

        /** A javascript: call runs in the page: the page's URL stays. */
        @Implementation
        @Override
        protected String getUrl() {
            return page;
        }

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            TO_PAGE.add(script);
            super.evaluateJavascript(script, callback);
        }
    }
}
