package org.zalronor.crash.server;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the crash collector server that CrashUploader posts to (crash_url). It listens on
 * 127.0.0.1 at the port and path of the given URL and takes POST ?p=base64(query) with the body
 * base64(crash.log) "@" base64(zip or log). A request whose query lacks sp/n or whose body does
 * not decode gets 400; each accepted one is kept, decoded, in received().
 */
public final class CrashServer {
    public static final class Report {
        public final Map<String, String> query = new HashMap<>();
        public String crashLog;
        public byte[] attachment;

        /** Names of the entries when the attachment is a zip bundle. */
        public List<String> zipEntries() throws IOException {
            List<String> names = new ArrayList<>();
            ZipInputStream zin = new ZipInputStream(new ByteArrayInputStream(attachment));
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                names.add(e.getName());
            }
            return names;
        }
    }

    private final HttpServer server;
    private final List<Report> received = new ArrayList<>();

    private CrashServer(String url) throws IOException {
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            int code = 400;
            try {
                Report report = parse(exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()));
                if ("POST".equals(exchange.getRequestMethod()) && report != null) {
                    synchronized (received) {
                        received.add(report);
                        received.notifyAll();
                    }
                    code = 200;
                }
            } catch (RuntimeException ignored) {
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
    }

    public static CrashServer start(String url) throws IOException {
        return new CrashServer(url);
    }

    private static Report parse(String rawQuery, byte[] body) {
        if (rawQuery == null || !rawQuery.startsWith("p=")) return null;
        Report r = new Report();
        String query = new String(decode(rawQuery.substring(2)), StandardCharsets.UTF_8);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.query.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String text = new String(body, StandardCharsets.UTF_8);
        int at = text.indexOf('@');
        if (!r.query.containsKey("sp") || !r.query.containsKey("n") || at < 0) return null;
        r.crashLog = new String(decode(text.substring(0, at)), StandardCharsets.UTF_8);
        r.attachment = decode(text.substring(at + 1));
        return r;
    }

    private static byte[] decode(String s) {
        return Base64.decode(s, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Waits up to timeoutMs for at least count reports, then returns what has arrived. */
    public List<Report> received(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (received.size() < count && System.currentTimeMillis() < end) {
                received.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(received);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
