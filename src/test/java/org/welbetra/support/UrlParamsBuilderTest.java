package org.welbetra.support;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zenvenix.core.SdkFacade;

@RunWith(RobolectricTestRunner.class)
public class UrlParamsBuilderTest {
    @Test
    public void queryHoldsTheAppsFields() {
        Application app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        UrlParamsBuilder.init("36471");
        String query = UrlParamsBuilder.getInstance().buildDefaultQuery(app);
        assertTrue(query, query.startsWith("clientId=" + SdkFacade.getDeviceToken() + "&"));
        assertTrue(query, query.contains("&pid=36471&"));
        assertTrue(query, query.contains("&versionCode=" + SdkFacade.getVersionCode() + "&versionName=" + SdkFacade.getVersionName() + "&"));
        assertTrue(query, query.contains("&packageName=" + app.getPackageName() + "&"));
    }
}
