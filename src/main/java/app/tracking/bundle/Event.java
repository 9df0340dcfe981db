/*
 * Contract for an object that can send itself to the analytics log.
 */
package app.tracking.bundle;

public interface Event {

    void send();
}
