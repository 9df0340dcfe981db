// Stand-in for the cloud config server's file host, which can't be had: a local HTTP server on
// 127.0.0.1 (port chosen by the system) serving the cloud files (.prop patches) the config list
// names. GET /files/<name> answers the file's current bytes, 404 when it has none; hash(name) is
// the MD5 the config list gives as the file's id, which the downloader checks. publish replaces a
// file, so a later download fetches the new version.
// POST /getconf stands in for the config list: the request is the client's deflated frame
// ([type][int length][int CRC32][deflate data XOR'd with CloudConstants.XOR_KEY]); the answer is
// [short header][the request's type as marker][int length][int CRC32][deflate data XOR'd with the
// key] holding a flatbuffer (RecordReader's layout) that names every file served here with its
// hash, address and publish time, and one value buffer per module of key values (publishValue).
// A request whose CRC doesn't match gets 400.
package standin.cloud;

import com.sun.net.httpserver.HttpServer;
import app.telemetry.CloudConstants;
import com.google.flatbuffers.FlatBufferBuilder;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudConfigServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Long> published = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> modules = new ConcurrentHashMap<>();

    public CloudConfigServer() throws java.io.IOException {
        this(0);
    }

    /** port: the one the app's setting (assets cloud_values.prop, DGyiumK) names, 0 for any. */
    public CloudConfigServer(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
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
        server.createContext("/getconf", exchange -> {
            byte[] reply = null;
            try (DataInputStream in = new DataInputStream(exchange.getRequestBody())) {
                byte type = in.readByte();
                byte[] body = new byte[in.readInt()];
                int crc = in.readInt();
                in.readFully(body);
                if (crc32(body) == crc && inflate(body).length >= 0) {
                    reply = frame(type, configList());
                }
            } catch (IOException | java.util.zip.DataFormatException e) {
                reply = null;
            }
            exchange.sendResponseHeaders(reply == null ? 400 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            }
            exchange.close();
        });
        server.start();
    }

    private byte[] configList() {
        FlatBufferBuilder b = new FlatBufferBuilder();
        String[] names = files.keySet().toArray(new String[0]);
        int[] records = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            int id = b.createString(hash(names[i]));
            int topic = b.createString(names[i]);
            int source = b.createString(url(names[i]));
            b.startTable(8);
            b.addLong(7, published.get(names[i]), 0L);
            b.addOffset(5, source, 0);
            b.addOffset(2, topic, 0);
            b.addOffset(0, id, 0);
            records[i] = b.endTable();
        }
        b.startVector(4, records.length, 4);
        for (int i = records.length - 1; i >= 0; i--) {
            b.addOffset(records[i]);
        }
        int recordVector = b.endVector();
        String[] moduleNames = modules.keySet().toArray(new String[0]);
        int[] buffers = new int[moduleNames.length];
        for (int m = 0; m < moduleNames.length; m++) {
            Map<String, Integer> values = modules.get(moduleNames[m]);
            int[] metrics = new int[values.size()];
            int k = 0;
            for (Map.Entry<String, Integer> e : values.entrySet()) {
                int key = b.createString(e.getKey());
                b.startTable(2);
                b.addInt(1, e.getValue(), 0);
                b.addOffset(0, key, 0);
                metrics[k++] = b.endTable();
            }
            int metricVector = b.createVectorOfTables(metrics);
            int name = b.createString(moduleNames[m]);
            b.startTable(2);
            b.addOffset(1, metricVector, 0);
            b.addOffset(0, name, 0);
            buffers[m] = b.endTable();
        }
        int bufferVector = b.createVectorOfTables(buffers);
        b.startTable(7);
        b.addLong(6, System.currentTimeMillis(), 0L);
        b.addOffset(5, bufferVector, 0);
        b.addOffset(4, recordVector, 0);
        b.addInt(3, names.length, 0);
        b.addShort(2, (short) 10, 0);
        b.addShort(1, (short) 0, 0);
        b.finish(b.endTable());
        return b.sizedByteArray();
    }

    private static byte[] frame(byte marker, byte[] flatbuffer) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(flatbuffer);
        deflater.finish();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        while (!deflater.finished()) {
            int n = deflater.deflate(chunk);
            for (int i = 0; i < n; i++) {
                data.write(chunk[i] ^ CloudConstants.XOR_KEY);
            }
        }
        deflater.end();
        byte[] body = data.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(out);
        dos.writeShort(0);
        dos.writeByte(marker);
        dos.writeInt(body.length);
        dos.writeInt(crc32(body));
        dos.write(body);
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] xored) throws java.util.zip.DataFormatException {
        byte[] raw = new byte[xored.length];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) (xored[i] ^ CloudConstants.XOR_KEY);
        }
        Inflater inflater = new Inflater(true);
        inflater.setInput(raw);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[512];
        while (!inflater.finished()) {
            int n = inflater.inflate(chunk);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new java.util.zip.DataFormatException("truncated");
            }
            out.write(chunk, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static int crc32(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        return (int) crc.getValue();
    }

    /** Sets a key value the config list carries in the named module's buffer. */
    public void publishValue(String module, String key, int value) {
        modules.computeIfAbsent(module, m -> new ConcurrentHashMap<>()).put(key, value);
    }

    /** Sets the text of a cloud file, e.g. "key=value" lines. */
    public void publish(String name, String text) {
        files.put(name, text.getBytes(StandardCharsets.UTF_8));
        published.put(name, System.currentTimeMillis());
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
