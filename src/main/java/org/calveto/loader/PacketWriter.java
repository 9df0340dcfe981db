/*
 * Loads a versioned, deflate-compressed data file and returns it as a ByteBuffer. openStream reads
 * the version header of both the bundled asset and a local file, and keeps whichever is newer. The
 * stream it returns is already positioned after the header, so readCompressed starts at the length
 * field, then inflates the payload and checks its CRC. A static PathResolver, if one is set,
 * decides where the local file is looked up.
 */
package org.calveto.loader;

import android.content.Context;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import org.welbetra.core.support.DataException;
import org.zenvenix.core.support.IoUtils;

public class PacketWriter {

    private static PathResolver resolver;

    static {
        new DataException(1024);
    }

    public interface PathResolver {
        File resolve(Context context, String file);
    }

    // Header: marker byte 2 followed by an int version; -1 when missing or unreadable.
    private static int readVersion(InputStream stream) {
        try {
            if (stream.read() == 2) {
                return new DataInputStream(stream).readInt();
            }
        } catch (Exception e) {
        }
        return -1;
    }

    // Opens the local file instead of the bundled asset only when its version is newer.
    private static InputStream openStream(Context ctx, String file) {
        InputStream assetStream = null;
        // With no asset, assetVer stays 0, so a local file of version 3 wins. A local file with a
        // bad header reads as -1 and never wins, and the result is then null.
        int assetVer = 0;
        try {
            assetStream = ctx.getAssets().open(file);
            assetVer = readVersion(assetStream);
        } catch (Exception e) {
        }
        File cached;
        PathResolver r = resolver;
        if (r != null) {
            cached = r.resolve(ctx, file);
        } else {
            cached = ctx.getFileStreamPath(file);
        }
        if (cached != null && cached.isFile()) {
            try {
                FileInputStream fis = new FileInputStream(cached);
                int fileVer = readVersion(fis);
                // Equal versions keep the asset.
                if (fileVer > assetVer) {
                    IoUtils.closeQuietly(assetStream);
                    return fis;
                }
                IoUtils.closeQuietly(fis);
            } catch (Exception e2) {
            }
        }
        // Null when the asset is missing and no local file is newer.
        return assetStream;
    }

    public static void setPathResolver(PathResolver r) {
        resolver = r;
    }

    /**
     * Returns null when no stream could be opened or decoding failed, including a CRC mismatch.
     */
    public static ByteBuffer loadBuffer(Context ctx, String file) {
        InputStream in = openStream(ctx, file);
        if (in != null) {
            ByteBuffer buf = readCompressed(in);
            IoUtils.closeQuietly(in);
            return buf;
        }
        return null;
    }

    // Layout: unsigned short length, CRC32 as two unsigned shorts, then raw deflate data.
    private static ByteBuffer readCompressed(InputStream in) {
        byte[] data = null;
        InflaterInputStream inflater = null;
        Inflater inf = null;
        try {
            DataInputStream dis = new DataInputStream(in);
            int len = dis.readUnsignedShort();
            long crcCheck = dis.readUnsignedShort();
            // The high half comes first: 0x1234 then 0xABCD give 0x1234ABCD.
            long crc = (crcCheck << 16) | dis.readUnsignedShort();
            // The unsigned short limits the payload to at most 65535 bytes.
            data = new byte[len];
            // nowrap mode expects raw deflate with no zlib header or trailer.
            inf = new Inflater(true);
            // The inflater reads the same underlying stream; DataInputStream does no buffering, so
            // reading resumes right after the six header bytes.
            inflater = new InflaterInputStream(in, inf);
            IoUtils.readFully(inflater, data);
            CRC32 crc2 = new CRC32();
            crc2.update(data);
            // Data whose checksum does not match the header is discarded, giving a null result.
            if (crc2.getValue() != crc) {
                data = null;
            }
        } catch (Exception e) {
            data = null;
        } finally {
            IoUtils.closeQuietly(inflater);
            if (inf != null) {
                // An InflaterInputStream given its own Inflater does not end it on close, so the
                // native resources are released here.
                inf.end();
            }
        }
        if (data == null) {
            return null;
        }
        return ByteBuffer.wrap(data);
    }
}
