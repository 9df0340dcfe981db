/*
 * Supplies the label, action, priority (6) and source that SimplifyLogManager asks for; the label
 * joins SdkInfoBridge's prefix with a fixed suffix, and instances come only from create.
 */
package app.event;

import org.zenvenix.core.support.SdkInfoBridge;

public class LrdChannel extends SimplifyLogManager{
    private LrdChannel() {

    }

    public static LrdChannel create(){
        return new LrdChannel();
    }
    @Override
    public String getLabel() {
        return SdkInfoBridge.getPrefix()+"_lr_sn_v1";
    }

    @Override
    public String getAction() {
        return "lrd_sd";
    }

    @Override
    public int getPriority() {
        return 6;
    }

    @Override
    public String getSource() {
        return "lrdsdk";
    }
}
