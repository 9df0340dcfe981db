package org.garrobex;

/** Per-request options of a BaseHttpRequest; DEFAULT when a request gives none. */
public class RequestOptions {
    public static final RequestOptions DEFAULT = new RequestOptions();
}
