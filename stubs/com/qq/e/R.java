// Stand-in for the resource class of Tencent's GDT ads SDK (com.qq.e), which no registry serves. A
// library's R carries the app's resource ids, so app_name is the app's own.
package com.qq.e;

public final class R {
    public static final class string {
        public static final int app_name = com.mellaria.xthgptcts.R.string.app_name;
    }
}
