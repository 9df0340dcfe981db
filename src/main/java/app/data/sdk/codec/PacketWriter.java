/*
 * Builds byte packets by chaining steps that each replace the held array: a 2-byte length prefix,
 * a frame of type, length, CRC32 and XORed payload, or raw deflate. The call order sets the
 * nesting of layers.
 */
package app.data.sdk.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.zenvenix.core.support.IoUtils;

/**
 *  数据压缩工具类
 */
public class PacketWriter {
    private byte[] data;

    public PacketWriter(byte[] data) {
        this.data = data;
    }

    /**
     * 拓展2个字节
     */
    public PacketWriter prefixLength() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            // The prefix is big-endian and keeps only the low 16 bits. For example, 300 bytes
            // gives 01 2C, and 70000 bytes records 4464.
            dos.writeShort(data.length & 0xffff);
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            IoUtils.closeOutput(baos);
            IoUtils.closeOutput(dos);
        }
        data = baos.toByteArray();

        return this;
    }

    /**
     * 写入类型、长度、CRC32 和异或后的数据
     */
    public PacketWriter wrap(int t, int key) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);

        try {
            dos.write(t);
            // The layout is one byte with the low 8 bits of t, then the 4-byte length, the 4-byte
            // CRC and the payload. The XOR below overwrites data in place.
            int length = data.length;
            dos.writeInt(length);
            //对原始数据进行异或加密，遍历数据流
            for (int i = 0; i < length; i++) {
                //异或加密数据
                data[i] = (byte) (data[i] ^ key);
            }
            CRC32 crc32 = new CRC32();
            // The CRC covers the XORed bytes, so StreamUtils.readChunked verifies it before
            // undoing the XOR.
            crc32.update(data);
            //将加密数据写入流
            dos.writeInt((int) crc32.getValue());
            dos.write(data);
            dos.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            IoUtils.closeOutput(baos);
            IoUtils.closeOutput(dos);
        }

        data = baos.toByteArray();
        return this;
    }

    /**
     * 将data数据压缩，将压缩数据存入data
     */
    public PacketWriter deflate() {
        // nowrap gives raw deflate with no zlib header or trailer, matching the Inflater in
        // StreamUtils.inflateToBytes.
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos = new DeflaterOutputStream(baos, deflater);

        try {
            //将data数据写入压缩流
            dos.write(data);
        } catch (Exception e) {
            onError(e);
        }

        try {
            //刷新，清除缓冲；结束
            dos.finish();
            dos.flush();
        } catch (IOException e) {
            onError(e);
        } finally {
            IoUtils.closeOutput(dos);
            IoUtils.closeOutput(baos);
            // The Deflater was passed in, so closing the stream does not end it. This call frees
            // its native memory.
            deflater.end();
        }
        //将压缩后的数据赋值给适data
        data = baos.toByteArray();

        return this;
    }

    /**
     * Receives every exception the steps catch. Its body is empty, so a failing step still stores
     * the bytes written so far.
     */
    public static void onError(Throwable e) {
    }


    public byte[] toBytes() {
        return data;
    }
}
