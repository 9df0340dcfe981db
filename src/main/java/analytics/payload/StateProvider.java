/*
 * Named byte payloads whose subclasses report readiness, false by default.
 */
package analytics.payload;

public abstract class StateProvider {
    protected boolean isReady() {
        return false;
    }

    public abstract String getName();
    public abstract byte[] getBytes();
}
