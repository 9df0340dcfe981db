/*
 * Abstract RequestBuilder base that only holds request state (url, method, body, parser, listener,
 * processors), result fields code, msg and data, and the Call2 given to the constructor.
 */
package org.melberio.sdk.Callback2;

import java.util.List;

import org.melberio.sdk.net.api.Call2;
import org.melberio.sdk.net.api.Listener2;
import org.melberio.sdk.net.api.Parser;
import org.melberio.sdk.net.api.Processor;
import org.melberio.sdk.net.api.RequestBuilder;

public abstract class PacketWriter<T> implements RequestBuilder<T> {
    int code;
    String msg;
    Listener2 listener;
    Parser    parser;
    T data;
    List<Processor> processors;
    Call2 call;
    String url;
    int method;
    T body;

    public PacketWriter(Call2 call) {
        this.call = call;
    }
}
