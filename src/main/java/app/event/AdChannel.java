/*
 * Supplies the label, action, priority and source that SimplifyLogManager asks for; the label
 * joins SdkInfoBridge's prefix with a fixed suffix, and instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class AdChannel extends SimplifyLogManager{
    private AdChannel() {

    }

    public static AdChannel create(){
        return new AdChannel();
    }
    @Override
    public String getLabel() {
        return SdkInfoBridge.getPrefix()+"_ad_sn_v1";
    }

    @Override
    public String getAction() {
        return "ad_sd";
    }

    @Override
    public int getPriority() {
        return 4;
    }

    @Override
    public String getSource() {
        return "starksdk";
    }
}
