/*
 * Plain holder for three public, reassignable references: request parameters, app and device
 * information, and cache flags. Each nested class copies its constructor arguments into public
 * fields, and the fields of the first two classes are final.
 */
package org.garrobex.request;

import android.content.Context;

import java.util.List;

import org.welbetra.support.ChannelInfo;

public class RequestHolder {

    public RequestParams params;
    public RequestInfo info;
    public CacheFlags flags;

    public RequestHolder(RequestParams params, RequestInfo info, CacheFlags flags) {
        this.params = params;
        this.info = info;
        this.flags = flags;
    }

    public static class RequestParams {
        /**
         * The identifiers are stored exactly as passed, including null.
         */
        public final String appId, channel, token, userId, deviceId;
        public final byte platform, protocol;
        public final boolean debug, compress, secure;
        public final int maxRetry, timeout;
        /**
         * A Java short covers -32768 to 32767, so a port above 32767 arrives negative. Reading it
         * as port & 0xFFFF restores the value, so -25536 gives 40000.
         */
        public final short port;

        public RequestParams(final Context context, final String appId, final String channel, final boolean debug,
                             final byte platform, final byte protocol, final String token, final String userId, final String deviceId, final long offset,
                             final short port, final int maxRetry, final int timeout, final int errorSample, final String errorChannel,
                             final boolean compress, final boolean secure, final long policyVersion, final String policySubVersion, final String policyVendor) {
            this.appId = appId;
            this.channel = channel;
            this.debug = debug;
            this.platform = platform;
            this.protocol = protocol;
            this.token = token;
            this.userId = userId;
            this.deviceId = deviceId;
            this.port = port;
            this.timeout = timeout;
            this.maxRetry = maxRetry;
            this.compress = compress;
            this.secure = secure;

            // This call runs only after every field has been assigned.
            ChannelInfo.checkChannel();
        }
    }

    public static class RequestInfo {
        public final int versionCode;
        public final long firstInstallTime, lastUpdateTime;
        public final String packageName, versionName, deviceModel, osVersion, brand, installer, signature, sourceDir;
        /**
         * This field holds the value passed as build.
         */
        public final short buildType;
        /**
         * The list reference is kept as given, so later changes made through the caller's
         * reference show up here.
         */
        public final List<String> permissions;

        public RequestInfo(String packageName, String versionName, String label, String debugInfo, int versionCode,
                           String deviceModel, String osVersion, String brand, long firstInstallTime, long lastUpdateTime, short build,
                           List<String> permissions, String installer, String signature, String sourceDir) {
            this.packageName = packageName;
            this.versionName = versionName;
            this.versionCode = versionCode;
            this.deviceModel = deviceModel;
            this.osVersion = osVersion;
            this.brand = brand;
            this.firstInstallTime = firstInstallTime;
            this.lastUpdateTime = lastUpdateTime;
            this.buildType = build;
            this.permissions = permissions;
            this.installer = installer;
            this.signature = signature;
            this.sourceDir = sourceDir;
        }
    }

    /**
     * These fields are not final and may be changed after construction.
     */
    public static class CacheFlags {
        public boolean cacheable, persistent;
        public int version;

        public CacheFlags(String name, boolean cacheable, boolean persistent, int version) {
            this.cacheable = cacheable;
            this.persistent = persistent;
            this.version = version;
        }
    }
}
