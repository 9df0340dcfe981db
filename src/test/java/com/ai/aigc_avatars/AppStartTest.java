package com.ai.aigc_avatars;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import com.ai.aigc_avatars.app.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void manifestApplicationStarts() {
        assertEquals(App.class, RuntimeEnvironment.getApplication().getClass());
    }
}
