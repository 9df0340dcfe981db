// Stand-in for the cloud config server's file host, which can't be had: a local HTTP server on
// 127.0.0.1 (port chosen by the system) serving the cloud files (.prop patches) the config list
// names. GET /files/<name> answers the file's current bytes, 404 when it has none; hash(name) is
// the MD5 the config list gives as the file's id, which the downloader checks. publish replaces a
// file, so a later download fetches the new version.
package standin.cloud;

import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudConfigServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();

    public CloudConfigServer() throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            byte[] body = "GET".equals(exchange.getRequestMethod()) ? files.get(name) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** Sets the text of a cloud file, e.g. "key=value" lines. */
    public void publish(String name, String text) {
        files.put(name, text.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    public String hash(String name) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(files.get(name))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
