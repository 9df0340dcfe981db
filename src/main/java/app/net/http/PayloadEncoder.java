/*
 * Transforms a byte array through chainable steps, each replacing the held array with its output,
 * with toBytes returning the current result. AppCore uses deflate followed by prefixLength for
 * method 1 and frame for method 2. When a step throws, the exception goes to onError and the step
 * still stores whatever bytes were written before the failure.
 */
package app.net.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.zenvenix.core.support.IoUtils;

public class PayloadEncoder {
    private byte[] data;

    public PayloadEncoder(byte[] data) {
        this.data = data;
    }

    /**
     * The length is written big-endian keeping only its low 16 bits, so a 70000-byte array gets
     * the prefix 4464; the output is two bytes longer than the input.
     */
    public PayloadEncoder prefixLength() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        try {
            os.writeShort(data.length & 0xffff);
            os.write(data);
            os.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(os);
        }
        data = baos.toByteArray();
        return this;
    }

    /**
     * The layout is one version byte, a four-byte length, a four-byte CRC32 of the XORed bytes,
     * then those bytes, so 3 input bytes give 12 output bytes. The XOR changes the held array in
     * place.
     */
    public PayloadEncoder frame(final int version, final int encodeKey) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(baos);
        try {
            os.write(version);
            int length = data.length;
            os.writeInt(length);
            for (int i = 0; i < length; i++) {
                data[i] = (byte) (data[i] ^ encodeKey);
            }
            CRC32 crc32 = new CRC32();
            crc32.update(data);
            os.writeInt((int) crc32.getValue());
            os.write(data);
            os.flush();
        } catch (Exception e) {
            onError(e);
        } finally {
            IoUtils.closeQuietly(baos);
            IoUtils.closeQuietly(os);
        }
        data = baos.toByteArray();
        return this;
    }

    public PayloadEncoder deflate() {
        // nowrap true yields raw deflate data with no zlib header or checksum.
        Deflater compressor = new Deflater(Deflater.BEST_COMPRESSION, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream compresser = new DeflaterOutputStream(baos,
                compressor);
        try {
            compresser.write(data);
        } catch (Exception e) {
            onError(e);
        }
        try {
            // finish writes the last compressed block before the bytes are taken. end releases the
            // Deflater, which closing a stream that was given its own Deflater does not do.
            compresser.finish();
            compresser.flush();
        } catch (IOException e) {
            onError(e);
        } finally {
            IoUtils.closeQuietly(compresser);
            IoUtils.closeQuietly(baos);
            compressor.end();
        }
        data = baos.toByteArray();
        return this;
    }

    public byte[] toBytes() {
        return data;
    }

    public static void onError(Throwable throwable) {

    }
}
