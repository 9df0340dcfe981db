/*
 * Parses a buffer response to find an "auth_flag" entry, stores its value in this parser and in
 * ConfigStore, and then starts the cloud manager. decode verifies the buffer and scans entries by
 * name only when the status is 0. The first "auth_flag" entry wins and ends the scan. readHeader
 * consumes one short from the stream.
 */
package app.telemetry;

import android.content.Context;

import java.nio.ByteBuffer;

import org.dorravio.privacy.PrivacyPolicy;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.core.SdkFacade;
import org.talletra.apk.reader.ConfigStore;
import org.welbetra.support.SystemInfo;
import org.ixtero.parser.FlatBufferParser;
import runtime.support.internal.Checks;
import stream.DataReader;

public final class AuthFlagParser extends FlatBufferParser {
    /**
     * Stays -1 until decode finds an auth_flag entry, then becomes 1 for the value "1" and 0 for
     * any other value, null included.
     */
    int authFlag = -1;

    public AuthFlagParser(Context context) {
        super(context);
    }

    @Override
    protected final void readHeader(DataReader reader) {
        try {
            if (reader != null) {
                reader.readShort();
            } else {
                Checks.throwParameterIsNull();
                throw null;
            }
        } catch (Throwable th) {
            // rethrow lets any Throwable, checked or not, leave this method unwrapped, even though
            // the method declares none.
            throw rethrow(th);
        }
    }

    @Override
    public final Object decode(ByteBuffer byteBuffer) {
        BufferTable wrap = BufferTable.wrap(byteBuffer);
        wrap.verify();
        short status = wrap.getStatus();
        wrap.getFlags();
        int count = wrap.getCount();
        // A nonzero status returns -1 and touches neither authFlag, ConfigStore nor CloudManager.
        // A zero status returns 0 even when no auth_flag entry exists, and then nothing is
        // started.
        if (status == 0) {
            int i = 0;
            while (true) {
                if (i >= count) {
                    break;
                }
                NameReader reader = wrap.getReader(i);
                if ("auth_flag".equals(reader.getName())) {
                    if ("1".equals(reader.getValue())) {
                        this.authFlag = 1;
                        ConfigStore.setAuthFlag(true);
                    } else {
                        this.authFlag = 0;
                        ConfigStore.setAuthFlag(false);
                    }
                    CloudManager cloudManager = CloudManager.instance;
                    PrivacyPolicy client = CloudManager.getClient();
                    // A null client gives a null mode and skips this step, so SystemInfo is
                    // initialized only in half mode with privacy enabled.
                    if ((client != null ? client.getMode() : null) == PrivacyPolicy.PrivacyMode.HALF_MODE && SdkFacade.isPrivacyEnabled()) {
                        SystemInfo.init(SdkFacade.getContext());
                    }
                    CloudManager cloudManager2 = CloudManager.instance;
                    // Runs only after the flag has been written to ConfigStore, so start sees the
                    // new value.
                    CloudManager.start();
                    break;
                } else {
                    i++;
                }
            }
            return 0;
        }
        return -1;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
