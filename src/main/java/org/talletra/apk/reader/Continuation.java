package org.talletra.apk.reader;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The app's install source and the channel written into its APK (lines of META-INF/channel).
 */
public class Continuation {
    /** The package of the store that installed the app, "" when unknown. */
    public static String getSource(Context context) {
        try {
            String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }

    /** The first channel of the APK, "" without one. */
    public static String readChannel(Context context) {
        List<String> channels = readChannelList(context);
        return channels.isEmpty() ? "" : channels.get(0);
    }

    public static List<String> readChannelList(Context context) {
        List<String> channels = new ArrayList<>();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry("META-INF/channel");
            if (entry != null) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(apk.getInputStream(entry), "UTF-8"));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (!line.trim().isEmpty()) {
                        channels.add(line.trim());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return channels;
    }
}
