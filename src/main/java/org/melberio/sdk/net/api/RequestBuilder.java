/*
 * Chained builder for a request: every setter returns a builder, and build gives the Call2. The
 * pairs url/setUrl, method/setMethod, setListener/setCallback and addProcessor/addInterceptor take
 * the same argument types.
 */
package org.melberio.sdk.net.api;

public interface RequestBuilder<REQUEST> {

    RequestBuilder setParser(Parser parser);

    RequestBuilder setListener(Listener2 listener);

    RequestBuilder setCallback(Listener2 listener);

    RequestBuilder url(String url);

    RequestBuilder setUrl(String url);

    RequestBuilder body(Object body);

    RequestBuilder setBody(REQUEST body);

    RequestBuilder addProcessor(Processor processor);

    RequestBuilder addInterceptor(Processor processor);

    RequestBuilder method(int method);

    RequestBuilder setMethod(int method);

    Call2 build();
}
