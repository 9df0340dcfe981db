package org.zenvenix.core.RemoteBridge.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import org.zenvenix.core.SdkFacade;

/** The restart guard's state counters (cleared per boot) and its stored boot time, in the app's prefs. */
public class PrefsHelper {
    public static SharedPreferences getStatePrefs() {
        return SdkFacade.getContext().getSharedPreferences("f_m_state", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getStateEditor() {
        return getStatePrefs().edit();
    }

    public static SharedPreferences getBootPrefs() {
        return SdkFacade.getContext().getSharedPreferences("f_m_boot", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getBootEditor() {
        return getBootPrefs().edit();
    }
}
