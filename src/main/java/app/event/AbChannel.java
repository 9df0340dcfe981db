/*
 * Event reporter that uses a table named from SdkInfoBridge's prefix, the thread name "ab_ch" and
 * upload type 1; instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class AbChannel extends EventReporter{
    private AbChannel() {
    }

    public static AbChannel create(){
        return new AbChannel();
    }

    @Override
    public String getTableName() {
        return SdkInfoBridge.getPrefix()+"_ab_el_v1";
    }

    @Override
    public String getName() {
        return "ab_ch";
    }

    @Override
    public int getType() {
        return 1;
    }

}
