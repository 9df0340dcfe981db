package org.zenvenix.core2;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the stats SDK adds to each event from the rest of the app: the A/B test config (its tag)
 * and the holders whose fields join the common Bundle.
 */
public final class ConfigHub {
    public interface Config {
        String getTag();
    }

    public interface Holder {
        void collect(Bundle out, Context context);
    }

    private static volatile Config config;
    private static final List<Holder> holders = new CopyOnWriteArrayList<>();

    private ConfigHub() {
    }

    public static Config getConfig() {
        return config;
    }

    public static void setConfig(Config c) {
        config = c;
    }

    public static List<Holder> getHolders() {
        return holders;
    }

    public static void addHolder(Holder holder) {
        holders.add(holder);
    }
}
