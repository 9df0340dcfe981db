package org.calveto.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.homeplanet.coreservice.CoreServiceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrossProcessPrefsTest {
    private Context ctx;
    private CrossProcessSharedPref service;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        HttpClientHolder.registerServiceHook(ctx);
        service = (CrossProcessSharedPref) CoreServiceManager.obtainService(ctx, "_shared_pref",
                CrossProcessSharedPref.Stub::asInterface);
    }

    @Test
    public void putThroughClientReadsBackThroughService() throws Exception {
        assertTrue(HttpClientHolder.putString(ctx, "ids", "device_ids", "[\"1\"]"));
        assertTrue(HttpClientHolder.putInt(ctx, "ids", "n", 7));
        assertEquals("[\"1\"]", service.getString("ids", "device_ids", null));
        assertEquals(7, service.getInt("ids", "n", 0));
        HttpClientHolder.clear(ctx, "ids");
        assertEquals(false, service.contains("ids", "n"));
    }

    @Test
    public void keyListenerHearsOnlyItsKey() throws Exception {
        final List<String> heard = new ArrayList<>();
        service.registerKeyListener("ids", "a", new DataException.Stub() {
            @Override
            public void onPreferenceChanged(String name, String key) {
                heard.add(name + "/" + key);
            }
        });
        HttpClientHolder.putString(ctx, "ids", "b", "x");
        HttpClientHolder.putString(ctx, "ids", "a", "y");
        assertEquals("[ids/a]", heard.toString());
    }
}
