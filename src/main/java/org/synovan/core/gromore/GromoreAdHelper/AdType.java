/*
 * Ad formats used by the Gromore helpers; GromoreExtKt maps them by ordinal, so reordering or
 * inserting constants changes those mappings.
 */
package org.synovan.core.gromore.GromoreAdHelper;

public enum AdType {

    AD_TYPE_SPLASH {
    },

    AD_TYPE_INTERSTITIAL {
    },

    AD_TYPE_DRAW {
    },

    AD_TYPE_REWARD {
    },

    AD_TYPE_BANNER {
    },

    AD_TYPE_INTERSTITIAL_FULLSCREEN {
    },

    AD_TYPE_NATIVE {
    },

    AD_TYPE_FULLSCREEN_VIDEO {
    }
}
