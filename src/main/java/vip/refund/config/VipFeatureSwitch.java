/*
 * Reports one on/off feature: a config value of 1 enables it, and when unset the default is 1 only
 * if the SDK version name contains "016".
 */
package vip.refund.config;

import org.zenvenix.core.SdkFacade;
import org.dorravio.privacy.Bridge;
import kotlin.text.StringsKt;

/**
 * 功能开关
 * 默认值取决于版本名，可由配置项覆盖
 */
public final class VipFeatureSwitch {

    public static final VipFeatureSwitch INSTANCE = new VipFeatureSwitch();

    private VipFeatureSwitch() {
    }

    /**
     * 检测功能是否开启：配置值为 1 时开启，缺省值由版本名与 "016" 的比较结果决定
     */
    public boolean isEnabled() {
        String version = SdkFacade.getVersionName();
        // Case-sensitive substring test; for example "2.016.3" matches, so the default becomes 1.
        boolean needsUpdate = StringsKt.contains(version, "016", false);
        int result = Bridge.INSTANCE.getInt("jHa0T7J", needsUpdate ? 1 : 0);
        return result == 1;
    }
}
