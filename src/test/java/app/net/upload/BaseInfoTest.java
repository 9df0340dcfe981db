package app.net.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenvenix.core.SdkFacade;

/**
 * The base info the AI requests carry (the supplier HostConfig.setHost registers) names this install
 * by the account SDK's ids, once that SDK has started (after the agreement).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseInfoTest {
    @Test
    public void baseInfoCarriesIdsAndPackage() throws Exception {
        com.ai.aigc_avatars.attribution.Callback2.INSTANCE.start(RuntimeEnvironment.getApplication());
        JSONObject base = BaseInfoProvider.INSTANCE.invoke();
        assertFalse(base.getString("clientId").isEmpty());
        assertEquals(SdkFacade.getDeviceToken(), base.getString("clientId"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), base.getString("packageName"));
    }
}
