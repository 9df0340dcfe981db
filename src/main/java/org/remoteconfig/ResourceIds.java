package org.remoteconfig;

public final class ResourceIds {
    public static final int o_isTablet = com.mellaria.xthgptcts.R.bool.o_isTablet;
}
