/*
 * Gathers app and device identifiers from SdkFacade, the build, the default locale and the time
 * zone, and writes them as fields into a JSON object the caller supplies. A single shared instance
 * is used. getLocaleString builds on getLocale, and putDeviceInfo uses both. putDeviceInfo calls
 * getPackageName on the context from SdkFacade.getContext(), so that context must be non-null
 * before it runs.
 */
package app.data.codec;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppInfo;
import org.zenvenix.core.SdkFacade;

/**
 * Collects device + app information and serializes it into a [JSONObject].
 */
public final class DeviceInfo {

    public static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
        // No instance fields — intentionally empty.
    }

    public Locale getLocale() {
        // On API 24 and later the DISPLAY category locale, which governs UI text, is used. Older
        // releases only have the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Locale.getDefault(Locale.Category.DISPLAY);
        } else {
            return Locale.getDefault();
        }
    }

    public String getLocaleString() {
        Locale locale = getLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Example: language "en" with country "US" gives "en_US", while an empty country leaves
        // just "en".
        String localeString = TextUtils.isEmpty(country)
                ? language
                : language + "_" + country;
        return localeString;
    }

    /**
     * Adds all device information fields to [json].
     *
     * @throws JSONException if any field cannot be put into the JSONObject.
     */
    public void putDeviceInfo(JSONObject json) throws JSONException {
        Context context = SdkFacade.getContext();
        String packageName = context.getPackageName();
        String clientId = SdkFacade.getDeviceToken();
        // A null client or channel id becomes an empty string, so these keys are present even when
        // the SDK has no value.
        json.put("clientId", clientId != null ? clientId : "");
        json.put("pid", AppInfo.INSTANCE.getSdkInfo().getPid());
        String channelId = SdkFacade.getChannelId();
        json.put("channelId", channelId != null ? channelId : "");
        json.put("versionCode", SdkFacade.getVersionCode());
        json.put("versionName", SdkFacade.getVersionName());
        json.put("model", Build.MODEL);
        json.put("locale", getLocaleString());
        json.put("packageName", packageName);
        // getRawOffset is in milliseconds and ignores daylight saving, so a UTC+8 zone gives
        // 28800000 in every season.
        json.put("localZone", java.util.TimeZone.getDefault().getRawOffset());
    }
}
