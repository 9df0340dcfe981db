package app.context;

import android.content.Context;

import java.io.File;

public final class StreamUtils {

    /**
     * A file in the app's files directory; a null name gives the directory itself and a null
     * context gives null.
     */
    public static File getFile(Context context, String fileName) {
        if (context == null) {
            return null;
        }
        return fileName == null ? context.getFilesDir() : new File(context.getFilesDir(), fileName);
    }
}
