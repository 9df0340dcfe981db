/*
 * Implements Bridge's event callback and reporter. onEvent walks each entry of the parameter map
 * for an event, and report accepts messages without using them.
 */
package com.ai.aigc_avatars.bridge;

import android.text.TextUtils;

import org.dorravio.privacy.Bridge;
import org.zenvenix.core.SdkFacade;

public class BridgeImpl implements Bridge.Callback2, Bridge.Reporter {
    @Override
    public void onEvent(java.lang.String event, java.util.Map<java.lang.String, java.lang.String> params){
        if (params==null||params.isEmpty()) {
            return;
        }
        for (java.util.Map.Entry<java.lang.String, java.lang.String> e : params.entrySet()) {
            // The try around each entry swallows any exception, such as one from a null event
            // name, and the loop moves on to the next entry.
            try {
                if (SdkFacade.isEnabled() && event.equalsIgnoreCase("main") && !TextUtils.isEmpty(e.getKey()) && TextUtils.equals(e.getKey(),"ZGpEn2H")){
                    // a matching key is checked but not acted on
                }

            } catch (java.lang.Exception ignored) {
            }
        }
    }

    @Override
    public void report(String message) {
    }
}
