/*
 * Declares a validity check and a display label for implementers to supply.
 */
package org.talletra.apk.reader;

public interface VipCyclePayPresenter {
    boolean isValid();
    String getLabel();
}
