/*
 * Base for events sent through SdkFacade.dispatchEvent. send() builds a fresh Bundle, puts in the
 * device brand, lets the subclass fill it, and dispatches it under the subclass's report id.
 */
package org.lorvaria.sdk.report;

import android.os.Build;
import android.os.Bundle;

import org.zenvenix.core.SdkFacade;

/**
 * 继承自此类的实例将能够发送数据。
 */
public abstract class BaseReport {
    public final int reportId;

    public BaseReport(final int reportId) {
        this.reportId = reportId;
    }


    public abstract void fillBundle(final Bundle p0);

    public final void send() {
        final Bundle parameter = new Bundle();
        parameter.putString("model_manufacture_s", Build.BRAND);
        // The brand is put first, so a subclass key with the same name would overwrite it.
        this.fillBundle(parameter);
        SdkFacade.dispatchEvent("HulkSDK", this.reportId, parameter);
    }
}
