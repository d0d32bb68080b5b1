package com.dalmenia.cas_wrapper_bwin_de;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * The host of the start command (start.sh): the part a device plays. Robolectric creates the
 * Application; this starts the MAIN/LAUNCHER activity of the manifest, delivers the lobby page's
 * messages through the JS bridge the page calls (a WebView here runs no JavaScript), and prints
 * what the screen shows, with a screenshot in target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramHost {

    @Test
    public void run() throws Exception {
        ConfigStandIn.awaitConfig();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
        List<android.content.pm.ResolveInfo> found = org.robolectric.RuntimeEnvironment.getApplication()
                .getPackageManager().queryIntentActivities(launcher, 0);
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher: " + name);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView webView = ((HomeActivityWrapper) home).webContainer.getWebView();
        System.out.println("web container loaded: " + shadowOf(webView).getLastLoadedUrl());
        System.out.println("splash texts:");
        printTexts(home.getWindow().getDecorView());

        // The lobby page's messages, as it sends them once loaded.
        Object bridge = shadowOf(webView).getJavascriptInterface("JsNativeBridge");
        Method send = bridge.getClass().getMethod("sendMessageToNative", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"eventName\":\"CCB_INITIALIZED\",\"parameters\":{}}");
        send.invoke(bridge, "{\"eventName\":\"APP_INITIALIZED\",\"parameters\":{\"featureId\":\"lobby\"}}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = home.getWindow().getDecorView();
        System.out.println("home screen texts (the lobby itself is the web page):");
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getPath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
