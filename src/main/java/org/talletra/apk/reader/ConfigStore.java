package org.talletra.apk.reader;

import java.util.Collections;
import java.util.List;

/** Local scaffold so DefaultAppInfo compiles here; the device part holds the real store. */
public class ConfigStore {
    public static void prepare() {
    }

    public static String getChannelId() {
        return "";
    }

    public static long getLastInsUpdateTime() {
        return 0;
    }

    public static long getFirstUseTime() {
        return 0;
    }

    public static boolean isFirstLaunch() {
        return false;
    }

    public static List<String> getTagList() {
        return Collections.emptyList();
    }

    public static String getChannelTag() {
        return "";
    }

    public static String getClient() {
        return "";
    }

    public static boolean isUpdated() {
        return false;
    }
}
