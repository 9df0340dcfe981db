package org.zenvenix.core.RemoteBridge.SettingsCache;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.zenvenix.core.RemoteBridge.prefs.PrefsHelper;

/** Op codes written during a session, counted into the state prefs on flush. */
public class PacketWriter {
    private static final PacketWriter INSTANCE = new PacketWriter();
    private final List<Integer> pending = new ArrayList<>();

    public static PacketWriter getInstance() {
        return INSTANCE;
    }

    public synchronized void write(int opCode) {
        pending.add(opCode);
    }

    public synchronized void flush() {
        SharedPreferences.Editor editor = PrefsHelper.getStateEditor();
        for (int op : pending) {
            String key = "f_m_op" + op;
            editor.putInt(key, PrefsHelper.getStatePrefs().getInt(key, 0) + 1);
        }
        pending.clear();
        editor.apply();
    }
}
