package org.obvabex.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.zenvenix.core.support.AppCore;
import org.welbetra.support.PrefsConfig;
import org.welbetra.support.DeviceUtils;
import org.welbetra.support.PermissionUtils;
import org.zenvenix.core.SdkFacade;
import org.calveto.ipc.HttpClientHolder;

import telephony.MultiSimManager;
import telephony.DualSimInfo;
import telephony.GeminiDeviceIds;
import telephony.MultiSimReflector;

public class DeviceIdCollector {
    private static long lastCheckTime;
    private static final List<String> deviceIdCache = new ArrayList<>();

    public static void setLastCheckTime(long lastCheckTime) {
        DeviceIdCollector.lastCheckTime = lastCheckTime;
    }

    public static long getLastCheckTime() {
        return lastCheckTime;
    }

    @SuppressLint("MissingPermission")
    private static List<String> filterDeviceIds(TelephonyManager telephonyManager,
                                                List<String> devices) {
        if (devices != null) {
            for (String device : devices) {
                if (!TextUtils.isEmpty(device)) {
                    return devices;
                }
            }
        }
        return Arrays.asList(telephonyManager.getDeviceId());
    }

    private static List<String> loadStoredIds() {
        List<String> result = new ArrayList<>(3);
        String idJsonStr = HttpClientHolder.getString(SdkFacade.getContext(),
                PrefsConfig.getPrefsName(SdkFacade.getContext()), PrefsConfig.DEVICE_IDS_KEY, "");
        if (!TextUtils.isEmpty(idJsonStr)) {
            try {
                JSONArray savedIds = new JSONArray(idJsonStr);
                int size = savedIds.length();
                for (int i = 0; i < size; i++) {
                    result.add(savedIds.getString(i));
                }
            } catch (JSONException e) {

            }
        }
        return result;
    }

    public static void launchPermissionActivity(boolean enable) {
        if (!SdkFacade.isReady()) {
            return;
        }
        if (PermissionUtils.checkPermission(SdkFacade.getContext(),
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (!enable) {
            return;
        }
        if (DeviceUtils.isEmulator()) {
            return;
        }
        if (DeviceUtils.isRooted()) {
            return;
        }
        if (DeviceUtils.isDebugging()) {
            return;
        }
        long lastCheckTime = getLastCheckTime();
        //防止重复申请，间隔15分钟申请一次,如果时间为0相当于没调用过此方法
        if(System.currentTimeMillis() - lastCheckTime < 900000 && System.currentTimeMillis() - lastCheckTime > 0){
            return;
        }
        Intent intent = new Intent(SdkFacade.getContext(), PhonePermissionActivity.class);
        AppCore.startActivity(SdkFacade.getContext(), intent, true);
    }

    public static List<String> getDeviceIds(Context context) {
        synchronized (DeviceIdCollector.class) {
            if (!deviceIdCache.isEmpty()) {
                return new ArrayList<>(deviceIdCache);
            }
        }
        List<String> deviceIds = loadStoredIds();
        if (!deviceIds.isEmpty()) {
            synchronized (DeviceIdCollector.class) {
                for (String deviceId : deviceIds) {
                    deviceIdCache.add(deviceId);
                }
            }
        } else {
            deviceIds = collectDeviceIds(context);
            if (!deviceIds.isEmpty()) {
                synchronized (DeviceIdCollector.class) {
                    for (String deviceId : deviceIds) {
                        deviceIdCache.add(deviceId);
                    }
                }
                saveDeviceIds(deviceIds);
            } else {
                deviceIds = new ArrayList<>();
            }
        }
        return deviceIds;
    }

    public static List<String> collectDeviceIds(Context context) {
        if (PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_DENIED) {
            return new ArrayList<>();
        }
        List<String> res = new ArrayList<>(2);
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            List<String> deviceIds;
            DualSimInfo dualSimInfo;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1 ||
                    !(dualSimInfo = new DualSimInfo(context)).isSupported()) {
                MultiSimReflector multiInfo = new MultiSimReflector();
                if (multiInfo.isSupported()) {
                    deviceIds = filterDeviceIds(telephonyManager,
                            multiInfo.getDeviceIds());
                } else {
                    GeminiDeviceIds geminiDeviceIds = new GeminiDeviceIds(context);
                    if (geminiDeviceIds.isSupported()) {
                        deviceIds = filterDeviceIds(telephonyManager,
                                geminiDeviceIds.getDeviceIds());
                    } else {
                        MultiSimManager multiSimManager = new MultiSimManager(context);
                        if (multiSimManager.isSupported()) {
                            deviceIds = filterDeviceIds(telephonyManager,
                                    multiSimManager.getDeviceIds());
                        } else {
                            deviceIds = Arrays.asList(telephonyManager.getDeviceId());
                        }
                    }
                }
            } else {
                deviceIds = filterDeviceIds(telephonyManager,
                        dualSimInfo.getDeviceIds());
            }

            Set<String> idSet = new HashSet<>(deviceIds);
            List<String> distinctIds = new ArrayList<>(deviceIds.size());
            String defaultId = telephonyManager.getDeviceId();
            for (String deviceId : idSet) {
                if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(defaultId)) {
                    res.add(deviceId);
                }
            }
            if (!TextUtils.isEmpty(defaultId)) {
                res.add(0, defaultId);
            }
        } catch (Exception e) {
            res = new ArrayList<>();
            e.printStackTrace();
        }
        return res;
    }

    private static void saveDeviceIds(List<String> ids) {
        if (ids != null && !ids.isEmpty()) {
            JSONArray array = new JSONArray();
            for (String id : ids) {
                array.put(id);
            }
            HttpClientHolder.putString(SdkFacade.getContext(),
                    PrefsConfig.getPrefsName(SdkFacade.getContext()),
                    PrefsConfig.DEVICE_IDS_KEY, array.toString());
        }
    }
}
