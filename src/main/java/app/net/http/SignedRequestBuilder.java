/*
 * Decodes stream contents into byte arrays: raw deflate through inflate, gzip through gunzip, an
 * XOR frame with a length prefix through readXor, and a plain copy through readAll. Each method
 * catches its failures and returns null instead of throwing, so callers must check for null.
 * inflate wraps the stream in an InflaterInputStream and leaves the copying to readAll.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.zenvenix.core.support.IoUtils;

/**
 * 输入流处理工具
 * 包含了Gzip和Inflater解压、输入流全量读取、关流等操作
 */
public class SignedRequestBuilder {


    /**
     * Inflater创建的输入流 读取流数据
     * @param inputStream 输入流
     * @return 数据
     */
    public static byte[] inflate(InputStream inputStream) {
        InflaterInputStream inflater = null;
        Inflater inf = null;
        try {
            // nowrap set to true expects raw deflate data with no zlib header; zlib-wrapped input
            // fails while reading, and readAll turns that failure into null.
            inf = new Inflater(true);
            inflater = new InflaterInputStream(inputStream, inf);
            // The inflated bytes as they are; readAll gives null on a read failure.
            return readAll(inflater);
        } catch (Exception exception) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(inflater);
            if (inf != null) {
                // end releases the native resources of the Inflater created here.
                inf.end();
            }
        }
    }


    /** Reads a frame written by PayloadEncoder.frame(5, 94): version, length, CRC32, XORed bytes. */
    public static byte[] readXor(InputStream inputStream) {
        try {
            java.io.DataInputStream in = new java.io.DataInputStream(inputStream);
            // The version byte is discarded; the length that follows sizes the buffer, so a
            // negative or very large length causes an exception or OutOfMemoryError, and both
            // return null.
            in.readByte();
            byte[] data = new byte[in.readInt()];
            in.readInt();
            // If the stream ends before the declared length, readFully throws EOFException, which
            // gives null.
            in.readFully(data);
            for (int i = 0; i < data.length; i++) {
                // Each byte is XORed with 94 (0x5E), so a stored 0x1F becomes 0x41.
                data[i] = (byte) (data[i] ^ 94);
            }
            return data;
        } catch (Exception | OutOfMemoryError exception) {
            return null;
        }
    }

    /**
     * gzip解压 流数据读取
     * @param inputStream 输入流
     * @return byte类型数据
     */
    public static byte[] gunzip(InputStream inputStream) {
        GZIPInputStream gzip = null;
        ByteArrayOutputStream out = null;
        try {
            gzip = new GZIPInputStream(inputStream);
            // available() only sets the starting capacity of the buffer, which grows as needed.
            out = new ByteArrayOutputStream(gzip.available());
            byte[] buf = new byte[1024];
            int i;
            while ((i = gzip.read(buf, 0, buf.length)) != -1) {
                out.write(buf, 0, i);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception exception) {
            return null;
        } finally {
            IoUtils.closeQuietly(gzip);
            IoUtils.closeQuietly(out);
        }
    }




    /**
     * 全量读取输入流中的所有字节
     * @param inputStream 输入流
     * @return byte类型数据
     */
    public static byte[] readAll(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bytes;
        try {
            // available() only gives a starting capacity; copying stops when read returns 0 or -1.
            byteArrayOutputStream = new ByteArrayOutputStream(inputStream.available());
            byte[] buf = new byte[8000];
            int i;
            while ((i = inputStream.read(buf)) > 0) {
                byteArrayOutputStream.write(buf, 0, i);
            }
            byteArrayOutputStream.flush();
            bytes = byteArrayOutputStream.toByteArray();
            return bytes;
        } catch (Exception exception) {
            return null;
        } finally {
            IoUtils.closeQuietly(null);
            IoUtils.closeQuietly(null);
            // Only the output buffer is closed here; the input stream is left open, and inflate
            // closes its own.
            IoUtils.closeQuietly(byteArrayOutputStream);
        }
    }

}
