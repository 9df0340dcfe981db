package app.data;

import org.zenvenix.core.SdkFacade;

/**
 * The SDK's identity as request base info reports it.
 */
public final class AppInfo {

    public static final AppInfo INSTANCE = new AppInfo();

    public SdkInfo getSdkInfo() {
        return SdkInfo.INSTANCE;
    }

    public static final class SdkInfo {
        static final SdkInfo INSTANCE = new SdkInfo();

        /**
         * The product id is the app id the SDK was started with.
         */
        public String getPid() {
            return SdkFacade.getAppId();
        }
    }
}
