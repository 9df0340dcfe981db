/*
 * Lists the mediation error cases with their numeric codes 1000 to 1003, which getCode exposes.
 */
package org.synovan.core.ad;

public enum AdErrorCode {

    FAILED_TO_LOAD_AD(1000, "加载广告失败"),
    ACTIVITY_ABSENT(1001, "Activity不存在"),
    TIMEOUT(1002, "广告加载超时"),
    AD_SWITCH_TO_OFF(1003, "广告开关已关闭");

    public final int code;

    AdErrorCode(int code, String message) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }

}
