package app.image;

import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.ai.api.core.util.ExifHelper;

/** Reads what an encoded image's EXIF asks of whoever shows it. */
public final class ImageDecoder {
    private ImageDecoder() {
    }

    /** The clockwise rotation in degrees that the image's EXIF orientation asks for (0 if none). */
    public static int decode(byte[] data) throws IOException {
        return ExifHelper.getRotation(new ExifInterface(new ByteArrayInputStream(data)));
    }
}
