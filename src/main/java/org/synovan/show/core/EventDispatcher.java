/*
 * Single-method contract for sending an event; MediationEvent implements it.
 */
package org.synovan.show.core;

public interface EventDispatcher {
    void dispatch();
}
