package deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder.HttpClientHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NubiaOaidTest {
    /** The maker's id provider, as a Nubia device serves it. */
    public static class IdProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"device_ids_grndid"});
            c.addRow(new Object[]{"nb-oaid-42"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void oaidComesFromTheMakersProvider() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertNull(new HttpClientHolder().getOaid(ctx));
        Robolectric.setupContentProvider(IdProvider.class, "cn.nubia.provider.deviceid.dataid");
        assertEquals("nb-oaid-42", new HttpClientHolder().getOaid(ctx));
    }
}
