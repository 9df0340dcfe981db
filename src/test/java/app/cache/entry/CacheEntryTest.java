package app.cache.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheEntryTest {

    // Every field, the expiry and both maps (one of them null) survive a trip through a Parcel.
    @Test
    public void parcelRoundTripKeepsExpiryAndMaps() {
        CacheEntry e = new CacheEntry();
        e.url = "https://h/x";
        e.size = 12L;
        e.expiresAt = 99L;
        e.headers = Collections.singletonMap("ETag", "v1");
        e.flags = 3;
        Parcel p = Parcel.obtain();
        e.writeToParcel(p, 0);
        p.setDataPosition(0);
        CacheEntry r = CacheEntry.CREATOR.createFromParcel(p);
        assertEquals("https://h/x", r.url);
        assertEquals(12L, r.size);
        assertEquals(99L, r.expiresAt);
        assertEquals("v1", r.headers.get("ETag"));
        assertNull(r.meta);
        assertEquals(3, r.flags);
    }
}
