// Stand-in for the GroMore mediation SDK (com.bytedance.msdk), which no registry serves: only the
// members the app calls.
package com.bytedance.msdk.api.base;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public abstract class TTLoadBase {
    /** Known once an ad has been shown, as in the SDK; null before. */
    protected GMAdEcpmInfo showEcpm;

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }
}
