package app.ai.api.core.util;

import android.media.ExifInterface;

/** The clockwise rotation in degrees that an image file's EXIF orientation asks for. */
public final class ExifHelper {
    private ExifHelper() {
    }

    public static int getRotation(String path) {
        try {
            return getRotation(new ExifInterface(path));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getRotation(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
