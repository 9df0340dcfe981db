package app.telemetry;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Cloud files: a downloaded patch in the app's files dir wins over the copy shipped in assets.
 */
public final class PatchFiles {
    public static final PatchFiles INSTANCE = new PatchFiles();

    private PatchFiles() {
    }

    public static File getDir(Context context) {
        return new File(context.getFilesDir(), "cloud_patch");
    }

    public static File getFile(Context context, String name) {
        return new File(getDir(context), name);
    }

    public static InputStream openStream(Context context, String name) {
        try {
            File file = getFile(context, name);
            if (file.isFile()) {
                return new FileInputStream(file);
            }
            return context.getAssets().open(name);
        } catch (Exception e) {
            return null;
        }
    }
}
