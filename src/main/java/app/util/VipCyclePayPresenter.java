/*
 * Holds two shared decode-option sets, both mutable and undithered: one ALPHA_8 and one ARGB_8888.
 * decode reads a file's bytes with DataException.readBytes and passes them to ImageDecoder.decode.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.image.ImageDecoder;

public class VipCyclePayPresenter {
    public static final BitmapFactory.Options argbOptions = new BitmapFactory.Options();
    public static final BitmapFactory.Options alphaOptions = new BitmapFactory.Options();

    static {
        alphaOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
        alphaOptions.inDither = false;
        alphaOptions.inMutable = true;

        argbOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        argbOptions.inDither = false;
        argbOptions.inMutable = true;
    }

    public static int decode(String p) {
        try {
            byte[] data = DataException.readBytes(p);
            return ImageDecoder.decode(data);
        } catch (OutOfMemoryError err) {
        } catch (Exception ignored) {
        }

        // Any exception or OutOfMemoryError while reading or decoding makes the result 0.
        return 0;
    }
}
