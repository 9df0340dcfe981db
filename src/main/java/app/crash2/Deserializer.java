/*
 * Passes a crash report's type and Bundle to SdkFacade as a "hera_crash" event.
 */
package app.crash2;

import android.os.Bundle;

import org.zenvenix.core.SdkFacade;

public class Deserializer {
    static void sendReport(int type, Bundle msgBundle) {
        SdkFacade.dispatchEvent("hera_crash", type, msgBundle);
    }
}
