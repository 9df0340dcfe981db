// Stand-in for the AI host server (ai_common_host.prop "ai.host"), which can't be had: a local
// HTTP server on 127.0.0.1 answering the endpoints app.ai.api.request.AiApi and WallpaperRepository
// call, from the requests, in the wire format of app.net.upload.ApiRequest: form calls arrive as a
// 2-byte length and raw deflate of the JSON, and get the raw-deflated envelope
// {code, logId, message, data}; multipart uploads get plain JSON. Task results are not ready for
// READY_MS after the task is made (codes 40802 and 411), and each user without VIP (as the VIP
// service stand-in given to vipFrom answers) has MAX_FREE paintings (then code 604). Templates
// alternate keyWords with and without #clip#. Images (results and templates' previews) are plain
// PNG placeholders coloured from the request.
package standin.ai;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.Inflater;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;

public final class AiHostServer {
    public static final int MAX_FREE = 3;
    public static final long READY_MS = 1000;

    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(100);
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> paintings = new ConcurrentHashMap<>();
    private volatile int failStatus;
    private volatile VipCheck vip = user -> false;

    /** Whether a user holds VIP now: asked of the VIP service stand-in. */
    public interface VipCheck {
        boolean hasVip(String userId) throws Exception;
    }

    private AiHostServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on the port of the host the app's asset ai_common_host.prop names (0: any). */
    public static AiHostServer start(int port) throws Exception {
        return new AiHostServer(port);
    }

    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets users that the VIP service says hold VIP paint past MAX_FREE. */
    public AiHostServer vipFrom(VipCheck vip) {
        this.vip = vip;
        return this;
    }

    /** From now on every call is answered with this HTTP status (0: normal answers again). */
    public void failWith(int httpStatus) {
        failStatus = httpStatus;
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            if (failStatus != 0) {
                reply(ex, failStatus, "failed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("files/")) {
                byte[] file = files.get(path.substring(6));
                reply(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            boolean multipart = type.startsWith("multipart/");
            JSONObject req = multipart ? parseMultipart(type, body) : inflate(body);
            JSONObject answer = answer(path, req);
            byte[] text = answer.toString().getBytes(StandardCharsets.UTF_8);
            reply(ex, 200, multipart ? text : deflate(text));
        } catch (Exception e) {
            try {
                reply(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private JSONObject answer(String path, JSONObject req) throws Exception {
        String user = req.optString("userId");
        switch (path) {
            case "v1/wallpaper/list":
                return ok(wallpapers(req.optLong("classifyId"), req.optLong("startFrom"), req.optInt("num", 10)));
            case "v1/user/wallpaper/getFreeTimes": {
                int used = paintings(user).size();
                return ok(new JSONObject().put("maxTimes", MAX_FREE).put("usedTimes", used)
                        .put("leftTimes", Math.max(0, MAX_FREE - used)));
            }
            case "v1/camera/changeface/file/upload": {
                byte[] file = files.remove("upload");
                if (file == null) return error(40001, "no file");
                String sum = md5(file);
                files.put(sum + ".jpg", file);
                return ok(new JSONObject().put("checksum", sum).put("url", host() + "files/" + sum + ".jpg"));
            }
            case "ai/innovation/ai_word": {
                String image = req.optString("initImageUrl");
                if (!files.containsKey(image.substring(image.lastIndexOf('/') + 1))) return error(40002, "image not found");
                return ok(new JSONObject().put("id", newTask(new JSONObject().put("word", "drawing " + image.hashCode())))
                        .put("output", ""));
            }
            case "ai/innovation/ai_word/record": {
                JSONObject task = readyTask(req.optString("taskId"));
                if (task == null) return error(40802, "not ready");
                return ok(new JSONObject().put("id", req.optString("taskId")).put("output", task.getString("word")));
            }
            case "ai/innovation/ai_paint": {
                if (paintings(user).size() >= MAX_FREE && !vip.hasVip(user)) return error(604, "no free times left");
                String id = newTask(new JSONObject().put("keyWord", req.optString("keyWord")));
                paintings(user).add(new JSONObject().put("creationId", Integer.parseInt(id))
                        .put("keyWord", req.optString("keyWord")).put("extraInfo", req.optString("extraInfo")));
                return ok(new JSONObject().put("id", id));
            }
            case "v2/camera/changeface/record/ai_paint_result": {
                String id = req.optString("id");
                JSONObject task = readyTask(id);
                if (task == null) return error(tasks.containsKey(id) ? 411 : 40004, "not ready");
                files.put("result_" + id + ".png", png(task.getString("keyWord"), 256));
                files.put("result_" + id + "_thumb.png", png(task.getString("keyWord"), 64));
                return ok(new JSONObject().put("changeImages", new JSONArray().put(new JSONObject()
                        .put("url", host() + "files/result_" + id + ".png")
                        .put("thumbUrl", host() + "files/result_" + id + "_thumb.png"))));
            }
            case "v1/user/wallpaper/mine": {
                List<JSONObject> mine = paintings(user);
                JSONArray list = new JSONArray();
                int from = req.optInt("startFrom");
                for (int i = from; i < mine.size() && i < from + req.optInt("num", 20); i++) list.put(mine.get(i));
                return ok(new JSONObject().put("total", mine.size()).put("list", list));
            }
            case "v1/user/wallpaper/delete": {
                boolean deleted = paintings(user).removeIf(p -> p.optInt("creationId") == req.optInt("creationId"));
                return ok(new JSONObject().put("deleted", deleted));
            }
            default:
                return error(404, "no such api: " + path);
        }
    }

    private JSONObject wallpapers(long classifyId, long startFrom, int num) throws Exception {
        JSONArray vos = new JSONArray();
        for (long n = startFrom + 1; n <= startFrom + num; n++) {
            vos.put(new JSONObject().put("wallpaperId", classifyId * 1000 + n).put("name", "Template " + n)
                    .put("keyWord", (n % 2 == 1 ? "#user#, #clip#, style " : "#user#, style ") + n).put("engine", "sd").put("ratio", 1)
                    .put("style", "style" + n).put("engineExtra", "{\"image\":\"#replace#\"}")
                    .put("previewUrl", host() + "files/preview_" + n + ".png"));
            if (!files.containsKey("preview_" + n + ".png")) {
                files.put("preview_" + n + ".png", png("preview " + n, 64));
            }
        }
        JSONObject classify = new JSONObject().put("classifyId", classifyId).put("classifyName", "Classify " + classifyId)
                .put("describe", num + " templates from " + startFrom).put("wallpaperVos", vos);
        return new JSONObject().put("classifyList", new JSONArray().put(classify));
    }

    private List<JSONObject> paintings(String user) {
        return paintings.computeIfAbsent(user, u -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private String newTask(JSONObject task) throws Exception {
        String id = String.valueOf(ids.incrementAndGet());
        tasks.put(id, task.put("created", System.currentTimeMillis()));
        return id;
    }

    private JSONObject readyTask(String id) {
        JSONObject task = tasks.get(id);
        return task != null && System.currentTimeMillis() - task.optLong("created") >= READY_MS ? task : null;
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 1).put("logId", System.nanoTime()).put("message", "").put("data", data);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("logId", System.nanoTime()).put("message", message);
    }

    /** A square PNG in one colour taken from the text's hash. */
    private static byte[] png(String text, int size) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(text.hashCode() & 0xffffff).getRGB();
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The text fields of a multipart form; a "file" part is kept as the pending upload. */
    private JSONObject parseMultipart(String type, byte[] body) throws Exception {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JSONObject form = new JSONObject();
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = name.matcher(part.substring(0, split));
            if (!m.find()) continue;
            String value = part.substring(split + 4, part.length() - 2);
            if (m.group(1).equals("file")) {
                files.put("upload", value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static JSONObject inflate(byte[] body) throws Exception {
        InputStream in = new InflaterInputStream(new ByteArrayInputStream(body, 2, body.length - 2), new Inflater(true));
        return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
    }

    private static byte[] deflate(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true))) {
            d.write(data);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws Exception {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
