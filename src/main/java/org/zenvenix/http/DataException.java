/*
 * Copies every entry returned by DeviceIdentifiers.getIds for the given context into a request
 * builder as headers.
 */
package org.zenvenix.http;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;

public class DataException {
    public static void addHeaders(final Context context, final Request.Builder builder) {
        final Map<String, String> headers = org.zenvenix.core.DeviceIdentifiers.getIds(context);
        // addHeader appends rather than replaces, so duplicate header names stay.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
    }
}
