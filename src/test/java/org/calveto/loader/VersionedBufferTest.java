package org.calveto.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VersionedBufferTest {
    private static void write(Context ctx, String name, int version, byte[] data, long crc) throws Exception {
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(data);
        deflater.finish();
        byte[] packed = new byte[256];
        int len = deflater.deflate(packed);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(ctx.getFileStreamPath(name)))) {
            out.write(2);
            out.writeInt(version);
            out.writeShort(data.length);
            out.writeShort((int) (crc >>> 16));
            out.writeShort((int) crc);
            out.write(packed, 0, len);
        }
    }

    @Test
    public void newerLocalFileIsInflatedAndChecked() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        byte[] data = "table bytes".getBytes("UTF-8");
        CRC32 crc = new CRC32();
        crc.update(data);
        write(ctx, "rules.bin", 3, data, crc.getValue());
        ByteBuffer buf = PacketWriter.loadBuffer(ctx, "rules.bin");
        assertArrayEquals(data, buf.array());

        write(ctx, "rules.bin", 4, data, crc.getValue() ^ 1);
        assertNull(PacketWriter.loadBuffer(ctx, "rules.bin"));
    }
}
