/*
 * A call that hands out a RequestBuilder and can be executed.
 */
package org.melberio.sdk.net.api;

public interface Call2<T> {

    RequestBuilder<T> createBuilder();

    void execute();
}
