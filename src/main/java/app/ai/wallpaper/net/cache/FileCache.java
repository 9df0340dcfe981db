package app.ai.wallpaper.net.cache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Text files kept in a cache folder. */
public final class FileCache {
    private FileCache() {
    }

    public static void save(File dir, String content, String fileName) {
        try {
            Files.write(new File(dir, fileName).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception ignored) {
        }
    }

    /** The file's text, or null when it is missing, unreadable or longer than maxLength bytes. */
    public static String read(File dir, String fileName, long maxLength) {
        File file = new File(dir, fileName);
        if (!file.isFile() || file.length() > maxLength) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
