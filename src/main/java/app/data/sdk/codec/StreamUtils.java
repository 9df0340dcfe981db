/*
 * Turns input streams back into byte arrays by raw-deflate inflation, gzip decompression, reading
 * to the end, or reading frames written by PacketWriter.wrap. inflateToBytes layers an Inflater
 * over the input and hands it to readAllBytes. Each method catches exceptions and returns null
 * instead of a partial array.
 */
package app.data.sdk.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.zenvenix.core.support.IoUtils;

/**
 * 各种数据流转换为字节数组
 */
public class StreamUtils {
    /**
     * 解压缩流入_数据字节
     */
    public static byte[] inflateToBytes(InputStream input) {
        InflaterInputStream in = null;
        Inflater inflater = null;
        try {
            // true selects raw deflate without a zlib header, which is the form
            // PacketWriter.deflate produces.
            inflater = new Inflater(true);
            in = new InflaterInputStream(input, inflater);
            // The inflated bytes as they are. Any failure returns null, never a partial result.
            return readAllBytes(in);
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeInput(in);
            if (inflater != null) {
                inflater.end();
            }
        }
        return null;
    }

    /**
     * gzip解压缩
     */
    public static byte[] gunzipToBytes(InputStream input) {
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        try {
            gzipInputStream = new GZIPInputStream(input);
            // available() is only a capacity hint, and the buffer grows as bytes are written.
            bos = new ByteArrayOutputStream(gzipInputStream.available());
            byte[] buf = new byte[1024];

            for (int n; (n = gzipInputStream.read(buf, 0, buf.length)) != -1; ) {
                bos.write(buf, 0, n);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeInput(gzipInputStream);
            IoUtils.closeOutput(bos);
        }
        return null;
    }

    /**
     * 获取输入流的所有数据
     */
    public static byte[] readAllBytes(InputStream in) {
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream(in.available());
            byte[] buffer = new byte[8000];
            int length;
            // With a nonempty buffer, read returns at least one byte or -1, so the loop stops at
            // end of stream. The passed stream is not closed here.
            while ((length = in.read(buffer)) > 0) {
                bos.write(buffer, 0, length);
            }
            bos.flush();
            return bos.toByteArray();
        } catch (Exception ignored) {
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(null);

            IoUtils.closeOutput(bos);
        }
        return null;
    }

    /**
     * 读取 PacketWriter.wrap(t, 94) 写出的帧：类型、长度、CRC32，再解开异或
     */
    public static byte[] readChunked(InputStream input) {
        try {
            DataInputStream in = new DataInputStream(input);
            // The type byte is read and discarded, so frames of any type are accepted.
            in.readUnsignedByte();
            // A negative length, a huge one or a truncated payload throws, and each of these ends
            // in null.
            byte[] data = new byte[in.readInt()];
            int crc = in.readInt();
            in.readFully(data);
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            if ((int) crc32.getValue() != crc) {
                return null;
            }
            for (int i = 0; i < data.length; i++) {
                // The key is fixed at 94. A frame wrapped with another key still passes the CRC,
                // since the CRC covers the XORed bytes, but it decodes to different bytes.
                data[i] = (byte) (data[i] ^ 94);
            }
            return data;
        } catch (Exception | OutOfMemoryError ignored) {
        }
        return null;
    }
}
