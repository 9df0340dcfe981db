/*
 * Event reporter that uses a table named from SdkInfoBridge's prefix, the thread name "pb_ch" and
 * upload type 0; instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class ProtobufChannel extends EventReporter{
    private ProtobufChannel() {
    }

    public static ProtobufChannel create(){
        return new ProtobufChannel();
    }


    @Override
    public String getTableName() {
        return SdkInfoBridge.getPrefix()+"_pb_el_v1";
    }

    @Override
    public String getName() {
        return "pb_ch";
    }

    @Override
    public int getType() {
        // buildBatches passes this value to submitBatches as the upload type.
        return 0;
    }
}
