/*
 * Supplies the label, action, priority (7) and source that SimplifyLogManager asks for; the label
 * joins SdkInfoBridge's prefix with a fixed suffix, and instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class ApmChannel extends SimplifyLogManager{
    private ApmChannel() {

    }

    public static ApmChannel create(){
        return new ApmChannel();
    }
    @Override
    public String getLabel() {
        return SdkInfoBridge.getPrefix()+"_ap_sn_v1";
    }

    @Override
    public String getAction() {
        return "apm_sd";
    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public String getSource() {
        return "mpasdk";
    }
}
