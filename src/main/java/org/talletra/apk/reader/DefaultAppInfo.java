/*
 * Eager singleton that completes BaseAppInfo by passing each remaining AppConfig value through to
 * ConfigStore, PackageHelper or Continuation. It keeps no state beyond what the base class holds.
 */
package org.talletra.apk.reader;

import java.util.List;

import org.welbetra.support.PackageHelper;

/**
 * 获取 App Info
 *
 */
public class DefaultAppInfo extends BaseAppInfo {
    /**
     * Created when the class loads; the private constructor keeps this the only instance.
     */
    private static DefaultAppInfo instance = new DefaultAppInfo();

    private DefaultAppInfo() {

    }

    public static DefaultAppInfo getInstance() {
        return instance;
    }

    @Override
    public String getChannelId() {
        return ConfigStore.getChannel();
    }

    @Override
    public long getLastInsUpdateTime() {
        return ConfigStore.getLastInsUpdateTime();
    }

    @Override
    public long getFirstUseTime() {
        return ConfigStore.getFirstUseTime();
    }

    @Override
    public boolean isFirstLaunch() {
        return ConfigStore.isFirstLaunch();
    }

    @Override
    public boolean isValidInstall() {
        long loadTime = getLastInsUpdateTime();
        // A stored last-install marker of 0 means nothing was recorded and counts as valid;
        // otherwise it must equal the current version code. Example: marker 42 with version 42
        // gives true, and 41 with version 42 gives false.
        return loadTime == 0 || loadTime == getVersionCode();
    }

    @Override
    public List<String> getTagList() {
        return ConfigStore.getTagList();
    }

    @Override
    public String getChannelTag() {
        return ConfigStore.getChannelTag();
    }

    @Override
    public String getSignature() {
        return PackageHelper.getSignature(getContext());
    }

    @Override
    public long getLastUpdateTime() {
        return PackageHelper.getLastUpdateTime(getContext());
    }

    @Override
    public String getClient() {
        return ConfigStore.getClient();
    }

    @Override
    public boolean isUpdated() {
        return ConfigStore.isUpdated();
    }

    @Override
    public String getSource() {
        return Continuation.getSource(getContext());
    }

    @Override
    public long getFirstInstallTime() {
        return PackageHelper.getFirstInstallTime(getContext());
    }
}
