/*
 * Declares what crash handling needs from its host: identity, version, debug and force flags,
 * upload permission and URL, collectors and the filter; getChannelId also serves
 * BasicInfoCollector.InfoProvider.
 */
package app.crash;

import android.app.Application;

import java.util.List;

import app.policy.CrashFilter;
import org.zalronor.crash.CrashHandler;
import org.zalronor.crash.collector.BasicInfoCollector;

public interface CrashHost extends BasicInfoCollector.InfoProvider {

    Application getApplication();

    boolean isForceEnabled();

    boolean isDebug();

    String getVersionName();

    int getVersionCode();

    List<CrashHandler> getCollectors();

    boolean isUploadAllowed();

    String getAppPackageName();

    @Override
    String getChannelId();

    String getLabel();

    String getCid();

    String getUploadUrl();

    CrashFilter getFilter();
}
