/*
 * Reads and writes string values stored under a name and a key, either through HttpClientHolder
 * with a Context or as fields of a JSON document read by VipCyclePayPresenter.readFile. Each value
 * passes through DataException.encrypt or decrypt with DataException.getKey(). The two file-based
 * overloads lock on the class object, so a file read never overlaps the read-and-merge step of a
 * file write. Every method catches any Throwable, so a failed read comes back as null and a failed
 * write ends silently.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.common.lib.storage.HttpClientHolder;
import app.core.common.lib.storage.SdCardState;
import app.core.common.lib.storage.VipCyclePayPresenter;
import app.core.common.lib.text.PacketWriter;
import app.core.common.lib.util.DataException;

public class a {
    /**
     * Returns null in each of these cases: context is null, name or key is empty, the stored value
     * is empty, or decryption throws. A missing entry falls back to "" and so also gives null.
     */
    public static String a(Context context, String name, String key) {
        String value = null;
        if (context == null || PacketWriter.isEmpty(name) || PacketWriter.isEmpty(key)) {
            return value;
        }
        try {
            String value2 = HttpClientHolder.getValue(context, name, key, "");
            if (PacketWriter.isEmpty(value2)) {
                return value;
            }
            value = DataException.decrypt(DataException.getKey(), value2);
            return value;
        } catch (Throwable th) {
            return value;
        }
    }

    /**
     * Returns null in each of these cases: an empty argument, an empty file, unparsable JSON, a
     * missing key or an empty stored string. A missing key makes getString throw, and the catch
     * below turns that into null.
     */
    public static String a(String fileName, String keyName) {
        synchronized (a.class) {
            if (!PacketWriter.isEmpty(fileName)) {
                if (!PacketWriter.isEmpty(keyName)) {
                    try {
                        String temp = VipCyclePayPresenter.readFile(fileName);
                        if (PacketWriter.isEmpty(temp)) {
                            return null;
                        }
                        JSONObject o = new JSONObject(temp);
                        String decickey = o.getString(keyName);
                        if (PacketWriter.isEmpty(decickey)) {
                            return null;
                        }
                        String value3 = DataException.decrypt(DataException.getKey(), decickey);
                        return value3;
                    } catch (Throwable th) {
                        return null;
                    }
                }
            }
            return null;
        }
    }

    /**
     * A null context or an empty name or key does nothing. The map holds only this one key, so
     * putValues receives a single entry.
     */
    public static void a(Context context, String name, String key, String value) {
        if (PacketWriter.isEmpty(name) || PacketWriter.isEmpty(key)) {
            return;
        }
        if (context != null) {
            try {
                String encyptvalue = DataException.encrypt(DataException.getKey(), value);
                Map<String, String> val = new HashMap<>();
                val.put(key, encyptvalue);
                HttpClientHolder.putValues(context, name, val);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Holds the class lock for the whole read-and-merge step, so it cannot interleave with the
     * reading overload above.
     */
    public static void a(String fileName, String keyName, String value) {
        synchronized (a.class) {
            if (!PacketWriter.isEmpty(fileName)) {
                if (!PacketWriter.isEmpty(keyName)) {
                    try {
                        String temp = VipCyclePayPresenter.readFile(fileName);
                        JSONObject oldJson = new JSONObject();
                        // Content that is not valid JSON is dropped and replaced by an empty
                        // object instead of aborting, so the new key still gets added.
                        if (PacketWriter.isNotEmpty(temp)) {
                            try {
                                oldJson = new JSONObject(temp);
                            } catch (Exception e) {
                                oldJson = new JSONObject();
                            }
                        }
                        // If encryption throws, the outer catch takes over and the cleanup steps
                        // below are skipped.
                        oldJson.put(keyName, DataException.encrypt(DataException.getKey(), value));
                        oldJson.toString();
                        // Removes copies kept as a system property or on external storage
                        try {
                            System.clearProperty(fileName);
                        } catch (Throwable th) {
                        }
                        // The outer check skips building the path when no card is present; the
                        // inner check repeats it just before the file is touched.
                        if (SdCardState.isSdCardAvailable()) {
                            String path = ".SystemConfig" + File.separator + fileName;
                            try {
                                if (SdCardState.isSdCardAvailable()) {
                                    File dir = new File(Environment.getExternalStorageDirectory(), path);
                                    // Only a regular file is deleted; a directory at that path is
                                    // left in place.
                                    if (dir.exists() && dir.isFile()) {
                                        dir.delete();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } catch (Throwable th2) {
                    }
                }
            }
        }
    }
}
