/*
 * Declares attach and detach for a ContextProvider, plus release.
 */
package app.vip.presenter;

import presenter.base.ContextProvider;

public interface Tracker {

    void release();

    void attach(ContextProvider provider);

    void detach(ContextProvider provider);

}
