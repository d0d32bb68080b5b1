package com.dalmenia.cas_wrapper_bwin_de;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.dalmenia.betdroid_lib.gcm.AppGcmListenerService;
import com.dalmenia.betdroid_lib.tracking.TrackerHandler;
import com.dalmenia.betdroid_lib.util.SystemHelper;
import com.dalmenia.kibana.KinesisLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/** The tracking SDK's events and the Kibana records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class TrackingAndLoggingTest {

    private static boolean within10s(Callable<Boolean> check) throws Exception {
        for (int i = 0; i < 200 && !check.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return check.call();
    }

    @Test
    public void aTrackedPushOpenReachesTheTrackerAndItsRealtimeUrl() throws Exception {
        ConfigStandIn.awaitConfig();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.dortatix.sdk.realtime_shared_pref", 0).edit()
                .putString("realtime_url", ConfigStandIn.url() + "/realtime").commit();
        TrackerHandler.getInstance().sendNotificationClickEvent("42");
        assertTrue(within10s(() -> {
            try (InputStream in = new URL(ConfigStandIn.url() + "/realtime").openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("push_opened");
            }
        }));
    }

    /** The Kibana records saved so far (the logger keeps the folder of the first Application of this JVM). */
    private static List<String> kibana() throws Exception {
        Field folder = KinesisLogger.class.getDeclaredField("directory");
        folder.setAccessible(true);
        File records = new File((File) folder.get(KinesisLogger.getInstance()), "kinesis_recorder/records");
        return !records.isFile() ? List.of() : Files.readAllLines(records.toPath()).stream()
                .map(line -> new String(Base64.decode(line.split("\t")[1], 0), StandardCharsets.UTF_8)).toList();
    }

    @Test
    public void aPushMessageIsSavedAsAKibanaRecordWithTheFingerprint() throws Exception {
        ConfigStandIn.awaitConfig();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "kibana-check");
        Robolectric.buildService(AppGcmListenerService.class).create().get().handleIntent(message);
        assertTrue(within10s(() -> kibana().stream().anyMatch(json -> json.contains("\"deviceFingerPrint\":{\"app\":{\"brand\"")
                && json.contains("\"notifications\"") && json.contains("kibana-check"))));
    }

    @Test
    public void theDevicesLocalAddressIsReadForTheKibanaFingerprint() {
        assertFalse(SystemHelper.getLocalIpAddress(RuntimeEnvironment.getApplication()).isEmpty());
    }

    /** The app in the background (the process lifecycle's stop comes 700 ms after the last pause), then back. */
    @Test
    public void leavingTheAppLogsItsBackgroundThenItsForeground() throws Exception {
        ConfigStandIn.awaitConfig();
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(within10s(() -> kibana().stream().anyMatch(json -> json.contains("\"appStatus\":\"Background\""))));
        int before = kibana().size();
        screen.restart().resume();
        assertTrue(within10s(() -> kibana().stream().skip(before).anyMatch(json -> json.contains("\"appStatus\":\"Foreground\""))));
    }
}
