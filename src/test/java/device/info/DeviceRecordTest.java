package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.Signature;
import android.os.Build;
import android.view.Display;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDisplay;
import org.synovan.core.ad.logger.HashUtils;
import org.zenvenix.core.SdkFacade;

import app.deviceid.info.BaseDeviceInfo;
import probe.buffer.builder.ProbeResult;

@RunWith(RobolectricTestRunner.class)
public class DeviceRecordTest {
    /** Reads slots of one table of the record. */
    static final class Rec extends Table {
        Rec(ByteBuffer buf, int pos) {
            __reset(pos, buf);
        }

        int at(int slot) {
            int o = __offset(4 + 2 * slot);
            return o == 0 ? 0 : o + bb_pos;
        }

        String str(int slot) {
            return at(slot) == 0 ? null : __string(at(slot));
        }

        byte b(int slot) {
            return at(slot) == 0 ? 0 : bb.get(at(slot));
        }

        Rec table(int slot) {
            return at(slot) == 0 ? null : new Rec(bb, __indirect(at(slot)));
        }
    }

    @Test
    public void recordFromCollectorsReadsBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        // An installed app is signed; Robolectric's package has no signature until given one.
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[]{new Signature("0a0b0c")};
        // A screen whose bottom strip is kept for the navigation bar.
        Display display = ShadowDisplay.getDefaultDisplay();
        Shadows.shadowOf(display).setRealHeight(display.getHeight() + 48);
        ProbeResult builder = new ProbeResult();
        int root = new DeviceInfoCollector(app, new BaseDeviceInfo(22)).collect(builder);
        assertTrue(root != 0);
        builder.finish(root);
        ByteBuffer buf = builder.dataBuffer();
        Rec rec = new Rec(buf, buf.getInt(buf.position()) + buf.position());

        assertEquals(Build.BRAND, rec.str(6));
        assertEquals(Build.MODEL, rec.str(7));
        assertEquals("2.2.19", rec.str(26));
        assertEquals(Build.MANUFACTURER, rec.str(27));
        assertEquals(HashUtils.toHex(MessageDigest.getInstance("MD5").digest(new byte[]{10, 11, 12})), rec.str(28));
        assertEquals(1, rec.b(23));
        Rec cpu = rec.table(2);
        assertEquals("Android " + Build.VERSION.RELEASE, cpu.str(0));
        assertEquals(String.valueOf(android.os.Process.myPid()), cpu.str(1));
        assertEquals(Build.VERSION.SDK_INT, buf.getShort(cpu.at(2)));
    }
}
