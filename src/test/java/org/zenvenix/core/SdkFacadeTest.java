package org.zenvenix.core;

import static org.junit.Assert.assertEquals;

import app.telemetry.AppConfig;
import app.telemetry.PatchFiles;
import java.io.File;
import java.io.FileWriter;
import org.dorravio.library.core.bridge.CloudManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once the cloud config has started, the facade's config reads (here the restart guard's mode) come from it. */
@RunWith(RobolectricTestRunner.class)
public class SdkFacadeTest {

    @Test
    public void restartGuardModeComesFromTheCloudValues() throws Exception {
        SdkFacade.attach(RuntimeEnvironment.getApplication());
        File file = PatchFiles.getFile(SdkFacade.getContext(), AppConfig.VALUES);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("8YPxif=2\n");
        }
        CloudManager.notifyName(AppConfig.VALUES);
        CloudManager.start();

        assertEquals(2, org.zenvenix.core.RemoteBridge.RestartGuard.getMode());
    }
}
