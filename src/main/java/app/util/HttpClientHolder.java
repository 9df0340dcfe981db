/*
 * Builds device and app metadata for upload requests. fillInfo writes client and channel ids, pid,
 * version, device model, locale, package name and time-zone offset into a caller-supplied
 * JSONObject. It uses the context from SdkFacade, and the locale helpers below supply the locale
 * value.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.melberio.sdk.util.RequestParams;
import org.zenvenix.core.SdkFacade;
import org.welbetra.support.PackageCache;

import app.net.upload.HostConfig;

public class HttpClientHolder {
    public static String localeTag() {
        Locale currentLocale = displayLocale();
        String language = currentLocale.getLanguage();
        String countryCode = currentLocale.getCountry();

        // Joins language and country with an underscore, so en and US give en_US. When there is no
        // country, only the language, such as en, is returned.
        return TextUtils.isEmpty(countryCode) ? language : language + "_" + countryCode;
    }

    public static void fillInfo(JSONObject uploadObj) throws JSONException {
        Context c = SdkFacade.getContext();
        String packageName = c.getPackageName();
        // A null client or channel id is stored as an empty string, so the key is still written.
        uploadObj.put("clientId", RequestParams.getClientId(c) == null ? "" : RequestParams.getClientId(c));
        uploadObj.put("pid", HostConfig.INSTANCE.getPid());
        uploadObj.put("channelId", RequestParams.getChannelId(c) == null ? "" : RequestParams.getChannelId(c));
        uploadObj.put("versionCode", PackageCache.getVersionCode(c, packageName));
        uploadObj.put("versionName", SdkFacade.getVersionName());
        uploadObj.put("model", Build.MODEL);
        uploadObj.put("locale", localeTag());
        uploadObj.put("packageName", packageName);
        // The raw UTC offset in milliseconds, ignoring daylight saving; UTC+8 gives 28800000.
        uploadObj.put("localZone", TimeZone.getDefault().getRawOffset());
    }

    public static Locale displayLocale() {
        // From API 24 the display-category default locale is used; older releases have only the
        // single default.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
    }

}
