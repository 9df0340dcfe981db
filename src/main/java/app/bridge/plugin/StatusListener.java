/*
 * Callback interface that receives a new integer status value.
 */
package app.bridge.plugin;

public interface StatusListener {
    void onStatusChanged(int status);
}
