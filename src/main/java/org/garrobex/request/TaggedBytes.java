/*
 * Pairs a one-byte tag with a byte array, keeping the array reference as given; toString returns
 * an empty string rather than the contents.
 */
package org.garrobex.request;

public class TaggedBytes {
    public final byte tag;
    public final byte[] data;

    public TaggedBytes(final byte tag, final byte[] data) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public String toString() {
        return "";
    }
}
