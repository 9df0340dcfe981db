package org.talletra.apk.timing;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrustedClockTest {
    @Test
    public void networkTimeIsRefusedOnTheMainThread() {
        assertThrows(RuntimeException.class, TrustedClock::getTrustedTimeMillis);
    }
}
