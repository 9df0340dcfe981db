/*
 * Builds an ampersand-joined query string of app and device parameters for a client and channel,
 * either as plain text or signed, encrypted and URL-encoded. A single shared instance is used; on
 * the first build it reads the package name and screen metrics and keeps them in fields for later
 * calls. appendParams writes one "&key=value" pair for each requested key, and adjustAmpersand
 * then removes the leading ampersand. The deprecated builders take the secret from the static
 * field set by init(String...), while the WithSecret variants take it as an argument.
 */
package org.welbetra.support;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import org.zenvenix.core.SdkFacade;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 生成URL参数
 *
 */
public class UrlParamsBuilder implements Runnable {

    /**
     * Created on the first getInstance call. The null check is repeated inside the lock, so only
     * one instance is ever built.
     */
    private static volatile UrlParamsBuilder instance;

    /**
     * An empty packageName marks device info as not yet read; appendParams checks it to decide
     * whether to call initDeviceInfo.
     */
    private String packageName = "";
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int screenDpi = 0;
    /**
     * Shared by every call through the single instance, so the localTime case formats under a lock
     * on it; the pattern produces fourteen digits, from the year down to the second.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
    private String installSource = "";

    /**
     * Returns null if UTF-8 is unsupported; appending that null to a StringBuilder writes the text
     * "null".
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static UrlParamsBuilder getInstance() {
        if (instance == null) {
            synchronized (UrlParamsBuilder.class) {
                if (instance == null) {
                    instance = new UrlParamsBuilder();
                }
            }
        }

        return instance;
    }

    /**
     * With removePrefix true, "&a=1&b=2" becomes "a=1&b=2"; with it false, "a=1" becomes "&a=1".
     * Null or empty input is returned unchanged, and a string already in the wanted form passes
     * through as it is.
     */
    private String adjustAmpersand(String str, boolean removePrefix) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        if (removePrefix) {
            if (str.startsWith("&")) {
                return str.substring(1);
            }
        } else {
            if (!str.startsWith("&")) {
                return "&" + str;
            }
        }

        return str;
    }

    @Deprecated
    private static String secret = "";

    @Deprecated
    public static void init(String... secrets) {
        // Only the first argument is kept; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        secret = secrets[0];
    }

    private UrlParamsBuilder() {
    }

    /**
     * Selects which pairs appendParams writes; the wire keys differ from these names in several
     * cases, for example product_id is written as pid and mode as model.
     */
    private enum ParamKey {
        client_id,
        android_id,
        product_id,
        channel_id,
        version_code,
        version_name,
        mode,
        manufacturer,
        sdk,
        os,
        network,
        country_code,
        locale,
        sigHash,
        pkg,
        width,
        height,
        densityDpi,
        installSource,
        network_int,
        localTime,
        timezoneOffset
    }

    private String getLocale() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            return "";
        }

        // Language "en" with country "US" gives "en_us".
        String localeStr = locale.getLanguage() + "_" + locale.getCountry();
        try {
            return localeStr.toLowerCase(Locale.ENGLISH);
        } catch (NoSuchFieldError e) {
            return "";
        }
    }

    private String getInstallSource(Context context) {
        return installSource;
    }

    /**
     * Pairs appear in the order of the params arguments, not the enum order, and each begins with
     * "&", so the raw result starts with an ampersand. With no params or a null context it returns
     * an empty string before any device info is read.
     */
    private String appendParams(Context context, boolean channelEncode, String clientId, String channelId, String productId, ParamKey... params) {
        if (params == null || params.length == 0) {
            return "";
        }

        if (context == null) {
            return "";
        }

        Context applicationContext = context.getApplicationContext();

        StringBuilder stringBuilder = new StringBuilder(256);

        // If getPackageName returned an empty string, this check would stay true and the screen
        // metrics would be read again on every call.
        if (TextUtils.isEmpty(packageName)) {
            initDeviceInfo(context);
        }

        for (ParamKey param : params) {
            switch (param) {
                case width:
                    stringBuilder.append("&screenWidth=")
                            .append(screenWidth);
                    break;
                case height:
                    stringBuilder.append("&screenHeight=")
                            .append(screenHeight);
                    break;
                case densityDpi:
                    stringBuilder.append("&screenDpi=")
                            .append(screenDpi);
                    break;
                case installSource:
                    stringBuilder.append("&installSource=")
                            .append("");
                    break;
                case pkg:
                    stringBuilder.append("&packageName=")
                            .append(packageName);
                    break;
                case android_id:
                    stringBuilder.append("&androidId=")
                            .append(StreamUtils.getAndroidId());
                    break;
                case sigHash:
                    stringBuilder.append("&sigHash=").append("");
                    break;
                case client_id:
                    stringBuilder.append("&clientId=").append(clientId);
                    break;
                case product_id:
                    stringBuilder.append("&pid=").append(productId);
                    break;
                case channel_id:
                    stringBuilder.append("&channelId=")
                            .append(channelEncode ? urlEncode(channelId) : channelId);
                    break;
                case version_code:
                    stringBuilder.append("&versionCode=")
                            .append(String.valueOf(SdkFacade.getVersionCode()));
                    break;
                case version_name:
                    stringBuilder.append("&versionName=").append(SdkFacade.getVersionName());
                    break;
                case mode:
                    stringBuilder.append("&model=").append("");
                    break;
                case network:
                    stringBuilder.append("&net=").append("");
                    break;
                case manufacturer:
                    stringBuilder.append("&manufacturer=").append("");
                    break;
                case sdk:
                    stringBuilder.append("&sdk=").append("");
                    break;
                case os:
                    stringBuilder.append("&os=").append("");
                    break;
                case country_code:
                    stringBuilder.append("&ccode=").append(ChannelInfo.getCountryCode(applicationContext));
                    break;
                case locale:
                    stringBuilder.append("&locale=").append(getLocale());
                    break;
                case localTime:
                    synchronized (dateFormat) {
                        stringBuilder.append("&localTime=").append(dateFormat.format(new Date()));
                    }
                    break;
                case timezoneOffset:
                    // The offset requested in minutes is cast to int, which drops any fractional
                    // part.
                    stringBuilder.append("&localZone=").append((int) TimeZoneUtils.getOffset(TimeUnit.MINUTES));
                    break;
            }
        }

        return stringBuilder.toString();
    }

    private void init() {
    }

    /**
     * Reads metrics from the window manager's default display through the Context that was passed
     * in; the values are stored once and reused by later builds.
     */
    private void initDeviceInfo(Context context) {
        context.getPackageManager();
        packageName = context.getPackageName();

        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDpi = dm.densityDpi;
    }

    /**
     * 生成url参数
     */
    @Deprecated
    public String buildQuery(Context context, String clientId, String channelId) {
        // init has an empty body, so this call only forwards to buildQueryWithSecret with the
        // static secret.
        init();
        return buildQueryWithSecret(context, clientId, channelId, secret);
    }

    /**
     * 生成编码后的url参数
     */
    @Deprecated
    public String buildEncodedQuery(Context context, String clientId, String channelId) {
        init();
        return buildEncodedQueryWithSecret(context, clientId, channelId, secret);
    }

    /**
     * The secret is passed in the productId slot, so it is sent as the pid value. removePrefix is
     * true, so the result begins with "clientId=" rather than "&clientId=".
     */
    public String buildQueryWithSecret(Context context, String clientId, String channelId, @NonNull String secret) {
        return adjustAmpersand(appendParams(context, false, clientId, channelId, secret,
                ParamKey.client_id,
                ParamKey.android_id,
                ParamKey.product_id,
                ParamKey.channel_id,
                ParamKey.version_code,
                ParamKey.version_name,
                ParamKey.mode,
                ParamKey.manufacturer,
                ParamKey.sdk,
                ParamKey.os,
                ParamKey.network,
                ParamKey.country_code,
                ParamKey.locale,
                ParamKey.sigHash,
                ParamKey.pkg,
                ParamKey.width,
                ParamKey.height,
                ParamKey.densityDpi,
                ParamKey.installSource,
                ParamKey.localTime,
                ParamKey.timezoneOffset
        ), true);
    }

    /**
     * 使用已初始化参数来生成url参数
     */
    @Deprecated
    public String buildDefaultQuery(Context context) {
        // Uses the SDK's device token as the client id and the SDK's channel id.
        return buildQuery(context, SdkFacade.getDeviceToken(), SdkFacade.getChannelId());
    }

    /**
     * 生成编码后的url参数
     */
    public String buildEncodedQueryWithSecret(Context context, String clientId, String channelId, String secret) {
        // The plain query is signed with the key from HashUtil, the signed text is encrypted, and
        // only then is the whole result URL-encoded once; any encoding failure gives an empty
        // string.
        String query = CryptoUtil.encrypt(CryptoUtil.sign(buildQueryWithSecret(context, clientId, channelId, secret), HashUtil.getKey()));

        try {
            return URLEncoder.encode(query, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 使用已初始化参数来生成url参数
     */
    @Deprecated
    public String buildEncodedDefaultQuery(Context context) {
        return buildEncodedQuery(context, SdkFacade.getDeviceToken(), SdkFacade.getChannelId());
    }

    /**
     * The body is empty, so running this instance as a Runnable does nothing.
     */
    @Override
    public void run() {
    }
}
