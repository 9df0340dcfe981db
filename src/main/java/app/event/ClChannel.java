/*
 * Supplies the label, action, priority (5) and source that SimplifyLogManager asks for; the label
 * joins SdkInfoBridge's prefix with a fixed suffix, and instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class ClChannel extends SimplifyLogManager{
    private ClChannel() {

    }

    public static ClChannel create(){
        return new ClChannel();
    }
    @Override
    public String getLabel() {
        return SdkInfoBridge.getPrefix()+"_cl_sn_v1";
    }

    @Override
    public String getAction() {
        return "cl_sd";
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getSource() {
        return "clnsdk";
    }
}
