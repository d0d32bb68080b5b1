package com.dalmenia.cas_wrapper_bwin_de;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs stubs/config_server.py, the stand-in config service, once per JVM on a free port of
 * 127.0.0.1, and gives its base URL.
 */
public final class ConfigStandIn {
    private static final String PROPERTY = "standin.url";
    /**
     * What the stand-in servers note on the calls they answered (lines "NOTE ..." of their output),
     * one queue for the JVM, whichever test's class loader started the server.
     */
    @SuppressWarnings("unchecked")
    public static final java.util.Queue<String> NOTES = (java.util.Queue<String>) System.getProperties()
            .computeIfAbsent("standin.notes", key -> new java.util.concurrent.ConcurrentLinkedQueue<String>());

    private ConfigStandIn() {
    }

    /**
     * Runs the main looper until the app's config load has answered from the stand-in (the
     * services config then names it as the POS host; a multi-state build's first load is its init
     * config, which stores the state-switch page before the state is known), for at most 30 seconds.
     */
    public static void awaitConfig() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!AppConfig.instance().getServicesConfig().getPosApiUrl().contains(url())
                && Prefs.getStateSwitchUrl(RuntimeEnvironment.getApplication()) == null
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static synchronized String url() {
        String url = System.getProperty(PROPERTY);
        if (url != null) {
            return url;
        }
        try {
            // A start FILE X.txt may come with X.config.json, the settings its jobs need.
            List<String> command = new ArrayList<>(List.of("python3", "stubs/config_server.py", "--port", "0"));
            File overlay = new File(System.getProperty("standin.overlay",
                    System.getProperty("start.steps", "").replaceFirst("\\.txt$", "") + ".config.json"));
            if (overlay.isFile()) {
                command.addAll(List.of("--overlay", overlay.getPath(), "--device-ip", deviceIp()));
            }
            Process server = new ProcessBuilder(command)
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectErrorStream(true)
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("LISTENING ")) {
                // the server prints nothing else before it listens
            }
            if (line == null) {
                throw new IllegalStateException("the config stand-in did not start");
            }
            Thread notes = new Thread(() -> out.lines().filter(l -> l.startsWith("NOTE ")).forEach(l -> NOTES.add(l.substring(5))));
            notes.setDaemon(true);
            notes.start();
            url = "http://127.0.0.1:" + line.substring("LISTENING ".length()).trim();
            System.setProperty(PROPERTY, url);
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's address as the app finds it: the first IPv4 address that is not loopback. */
    private static String deviceIp() throws IOException {
        for (java.net.NetworkInterface net : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
            for (java.net.InetAddress address : java.util.Collections.list(net.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof java.net.Inet4Address) {
                    return address.getHostAddress();
                }
            }
        }
        return "";
    }
}
