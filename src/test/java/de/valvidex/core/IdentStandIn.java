package de.valvidex.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs stubs/ident_server.py, the stand-in identification service, once per JVM on a free port of
 * 127.0.0.1; gives its base URL and the lines it printed (one "CANCELLED token reason" a cancel).
 */
public final class IdentStandIn {
    public static final List<String> lines = new CopyOnWriteArrayList<>();
    private static String url;

    public static synchronized String url() {
        if (url != null) return url;
        try {
            Process server = new ProcessBuilder("python3", "stubs/ident_server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir"))).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String first = out.readLine();
            if (first == null || !first.startsWith("LISTENING ")) throw new IllegalStateException("the ident stand-in did not start");
            url = "http://127.0.0.1:" + first.substring("LISTENING ".length()).trim();
            Thread reader = new Thread(() -> {
                try {
                    for (String line; (line = out.readLine()) != null; ) lines.add(line);
                } catch (IOException ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
