package app.zenvarix.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telvevo.schema.table.JsonSerializer;

import analytics.payload.BundleStateWriter;
import app.telemetry.BufferTableReader;
import app.telemetry.MetricTable;
import app.telemetry.PacketWriter;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;

/** One round trip per family of FlatBuffers runtime names. */
@RunWith(RobolectricTestRunner.class)
public class FlatTablesTest {

    private static ByteBuffer done(com.google.flatbuffers.FlatBufferBuilder b, int root) {
        b.finish(root);
        return ByteBuffer.wrap(b.sizedByteArray()).order(ByteOrder.LITTLE_ENDIAN);
    }

    // Obfuscated names: the app record's table reads back every field it was built with.
    @Test
    public void statsRecordReadsBackItsFields() {
        u923u947u91au930u930u947 b = new u923u947u91au930u930u947();
        int root = StatsRecord.createRecord(b, b.createString("com.x"), b.createString("X"), 3, (byte) 1,
                b.createString("h"), b.createString("store"), 0x81, 0L, 0L, 100L, 200L, b.createString("lbl"), 300L);
        StatsRecord r = StatsRecord.getRoot(done(b, root));
        assertEquals("com.x", r.getName());
        assertEquals("X", r.getCategory());
        assertEquals(3, r.getCount());
        assertEquals(1, r.getFlag());
        assertEquals("h", r.getPath());
        assertEquals("store", r.getLabel());
        assertEquals(0x81, r.getPriority());
        assertEquals(100L, r.getBase());
        assertEquals(200L, r.getDuration());
        assertEquals("lbl", r.getNote());
        assertEquals(300L, r.getExpiry());
    }

    // An empty string slot is absent, so its getter answers null.
    @Test
    public void absentSlotReadsNull() {
        u923u947u91au930u930u947 b = new u923u947u91au930u930u947();
        Frame f = Frame.getRootAsFrame(done(b, Frame.createFrame(b, 0, 5L, 6L, 7L, 8, 9, b.createString("l"))));
        assertNull(f.getName());
        assertEquals(7L, f.getSize());
        assertEquals("l", f.getLabel());
    }

    // serial.CallbackResult names: the display table's target id.
    @Test
    public void serialFamilyFloatTable() {
        serial.CallbackResult.DataException.ProbeResult b = new serial.CallbackResult.DataException.ProbeResult();
        assertEquals(77, RootTableReader.getRootAsTable(done(b, TableWriterShortFloat.createFloatTable(b, 1.5f, 77))).value());
    }

    // CallbackResult.runtime.codec names: slot 1 of the 30-slot header.
    @Test
    public void codecFamilyHeader() {
        CallbackResult.runtime.codec.ProbeResult b = new CallbackResult.runtime.codec.ProbeResult();
        int root = HeaderEncoder.encodeHeader(b, 0, 42, (byte) 0, (byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, (byte) 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0);
        assertEquals(42, RootTableReader.getRootAsTable(done(b, root)).value());
    }

    // Obfuscated root over a binary.buffer.runtime table: the config reply's nested reader.
    @Test
    public void configReplyNestedReader() {
        u923u947u91au930u930u947 b = new u923u947u91au930u930u947();
        int inner = Frame.createFrame(b, b.createString("auth_flag"), 0L, 0L, 0L, 0, 0, 0);
        JsonSerializer root = JsonSerializer.getRootAs(done(b, ShortWriter.createRecord(b, 0, 0, (short) 0, inner, 0)));
        assertEquals("auth_flag", root.getReader().getStringField4());
    }

    // lib.serial.builder names: the cache record, finished by fill as app.db's CacheRecord does.
    @Test
    public void cacheRecordFilledReadsBack() {
        lib.serial.builder.ProbeResult b = new lib.serial.builder.ProbeResult();
        b.fill(LongRecordReader.createLongRecord(b, 2, b.createString("odin"), 1234L));
        LongRecordReader r = LongRecordReader.getRootAs(b.dataBuffer());
        assertEquals(2, r.getCount());
        assertEquals("odin", r.getName());
        assertEquals(1234L, r.getValue());
    }

    // binary.buffer.runtime names: slot 0 of a three-slot table.
    @Test
    public void binaryFamilySlot() {
        binary.buffer.runtime.ProbeResult b = new binary.buffer.runtime.ProbeResult();
        assertEquals(5, LongRecordReader.getRootAs(done(b, org.telvevo.table.DataException.createDataException(b, 5, 6, true))).getCount());
    }

    // encoding.flat.core and network.buffers.schema names: the stats metric table.
    @Test
    public void telemetryPacketReadsBack() {
        encoding.flat.core.ProbeResult b = new encoding.flat.core.ProbeResult();
        ByteBuffer bb = done(b, PacketWriter.encode(b, 4, 9));
        int pos = bb.getInt(0);
        assertEquals(9, new BufferTableReader().wrap(pos, bb).readInt());
        assertEquals(9, new MetricTable().init(pos, bb).getValue());
    }

    // encoding.callback.buffer and CallbackResult.DataException.encoding names: the bundle state.
    @Test
    public void bundleStateHoldsEachPair() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        ByteBuffer bb = ByteBuffer.wrap(new BundleStateWriter(bundle).getBytes());
        assertEquals(1, TableReader.wrap(bb).readInt());
        Pair p = new Pair(bb);
        assertEquals("k", p.str(0));
        assertEquals("v", p.str(1));
    }

    /** Reads the first pair of the item table's vector. */
    private static final class Pair extends com.google.flatbuffers.Table {
        Pair(ByteBuffer bb) {
            __reset(bb.getInt(0), bb);
            __reset(__indirect(__vector(__offset(4))), bb);
        }

        String str(int slot) { return __string(bb_pos + __offset(4 + 2 * slot)); }
    }
}
