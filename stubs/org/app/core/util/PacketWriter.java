// Plain stand-in for the Facebook share SDK's fallback sender (org.app.core.util), which no
// registry serves: without the Facebook app, the text goes to the system's share sheet.
package org.app.core.util;

import android.content.Intent;
import org.app.core.StreamUtils;
import org.zenvenix.core.SdkFacade;

public class PacketWriter {
    private final StreamUtils.Info info;

    public PacketWriter(StreamUtils.Info info) {
        this.info = info;
    }

    public void send() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, info.text);
        SdkFacade.getContext().startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
