/*
 * Callback that show() passes to the subclass that displays the ad.
 */
package org.synovan.show.controller;

public interface ShowCallback {
    void onShow(ShowModuleHolder holder);
}
