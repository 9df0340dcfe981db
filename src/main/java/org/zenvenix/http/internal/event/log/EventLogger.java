/*
 * Static helpers that each write one int into a numbered slot of a builder object supplied by the
 * caller, passing 0 as the third argument. readValue returns the result of the builder's final
 * call, and writeAll chains the writes in a fixed order.
 */
package org.zenvenix.http.internal.event.log;

import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u923u947u91au930u930u947;
import u92eu94du923u91au930u947u94d.u930u93eu93eu930u930u91au91a.u91au93fu916u923u916u923u94du924.u924u93fu947u94d;

public final class EventLogger extends u924u93fu947u94d {

    public static void write1(final u923u947u91au930u930u947 sized, final int i) {
        sized.ख्णणतिे(2, i, 0);
    }

    // Builds a table of four int fields (slots 0..3) and returns its offset.
    public static int writeAll(final u923u947u91au930u930u947 sized, final int statusCode, final int index, final int reqLen, final int respLen) {
        // Slots are filled from 3 down to 0: respLen in slot 3, reqLen in slot 2 through write1,
        // index in slot 1 through write2, and statusCode in slot 0.
        sized.मत्रि्रर्(3 + 1);
        write3(sized, respLen);
        write1(sized, reqLen);
        write2(sized, index);
        write0(sized, statusCode);
        return readValue(sized);
    }

    public static void write3(final u923u947u91au930u930u947 sized, final int i) {
        sized.ख्णणतिे(3, i, 0);
    }

    public static void write0(final u923u947u91au930u930u947 sized, final int i) {
        sized.ख्णणतिे(0, i, 0);
    }

    public static int readValue(final u923u947u91au930u930u947 sized) {
        return sized.चतख();
    }

    public static void write2(final u923u947u91au930u930u947 sized, final int i) {
        sized.ख्णणतिे(1, i, 0);
    }
}
