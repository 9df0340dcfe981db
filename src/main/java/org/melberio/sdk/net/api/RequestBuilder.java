package org.melberio.sdk.net.api;

/**
 * Setters return the builder so calls chain; build() yields the configured Call2.
 */
public interface RequestBuilder<REQUEST> {

    RequestBuilder tag(String tag);

    RequestBuilder timeout(int miniSecond);

    RequestBuilder processor(Processor processor);

    RequestBuilder parser(Parser parser);

    RequestBuilder request(REQUEST request);

    RequestBuilder listener(Listener2 listener);

    Call2 build();
}
