/*
 * Reports the flag as on only when Bridge returns the integer 1, with 0 as the default.
 */
package com.ai.aigc_avatars.bridge;

import org.dorravio.privacy.Bridge;

public class FeatureFlag {
    public static boolean isEnabled(){
        return Bridge.getInt("XEg5tv", 0) == 1;
    }
}
