// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: only the
// members the app calls.
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final String adnName;
    private final String ritId;
    private final String preEcpm;

    public GMAdEcpmInfo(String adnName, String ritId, String preEcpm) {
        this.adnName = adnName;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getAdnName() {
        return adnName;
    }
}
