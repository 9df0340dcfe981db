// Stand-in for the events collectors (events/put and the simple channels), which can't be had.
// It reads the batches in the transport's frame ([type][int length][int CRC32][raw deflate,
// XOR-masked with the request's key]), decodes the JSON batch and each event's gzip+Base64
// extras, keeps what it decoded, and answers {"code":0} (or {"code":-1} for a bad frame).
package standin.events;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventCollector {
    /** One decoded event: id, module name and its fields. */
    public static class Event {
        public final int id;
        public final String name;
        public final JSONObject fields;

        Event(int id, String name, JSONObject fields) {
            this.id = id;
            this.name = name;
            this.fields = fields;
        }
    }

    private final HttpServer server;
    private final byte xorKey;
    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Integer> batchSizes = Collections.synchronizedList(new ArrayList<>());

    public EventCollector(int port, byte xorKey) throws Exception {
        this.xorKey = xorKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            int code;
            try (InputStream in = exchange.getRequestBody()) {
                code = accept(in.readAllBytes()) ? 0 : -1;
            } catch (Exception e) {
                code = -1;
            }
            byte[] reply = ("{\"code\":" + code + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    private boolean accept(byte[] frame) throws Exception {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(frame));
        in.readByte();
        int length = in.readInt();
        int crc = in.readInt();
        byte[] body = new byte[length];
        in.readFully(body);
        CRC32 crc32 = new CRC32();
        crc32.update(body);
        if ((int) crc32.getValue() != crc) {
            return false;
        }
        for (int i = 0; i < body.length; i++) {
            body[i] ^= xorKey;
        }
        Inflater inflater = new Inflater(true);
        inflater.setInput(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                break;
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        JSONArray list = new JSONObject(out.toString("UTF-8")).getJSONArray("events");
        for (int i = 0; i < list.length(); i++) {
            JSONObject e = list.getJSONObject(i);
            JSONObject fields = new JSONObject();
            if (e.has("ev")) {
                byte[] gz = Base64.getDecoder().decode(e.getString("ev"));
                fields = new JSONObject(new String(new GZIPInputStream(
                        new java.io.ByteArrayInputStream(gz)).readAllBytes(), "UTF-8"));
            }
            events.add(new Event(e.getInt("en"), e.optString("mn"), fields));
        }
        batchSizes.add(list.length());
        return true;
    }

    public void stop() {
        server.stop(0);
    }
}
