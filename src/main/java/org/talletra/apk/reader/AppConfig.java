/*
 * Read-only contract for app-wide facts: the context and application, version, debug flag, ids,
 * channel and tags, signature, install and update times, and launch and update state.
 * Implementations decide where each value comes from.
 */
package org.talletra.apk.reader;

import android.app.Application;
import android.content.Context;

import java.util.List;

/**
 * 应用配置访问接口，提供统一的数据访问方式
 */
public interface AppConfig {
    Context getContext();
    int getVersionCode();
    boolean isDebug();
    String getAppId();
    String getChannelId();
    String getVersionName();
    long getLastInsUpdateTime();
    long getFirstUseTime();
    boolean isFirstLaunch();
    boolean isValidInstall();
    List<String> getTagList();
    String getChannelTag();
    String getSignature();
    boolean isChannelMatched();
    long getLastUpdateTime();
    String getClient();
    boolean isUpdated();
    String getSource();
    Application getApplication();
    long getFirstInstallTime();
}
