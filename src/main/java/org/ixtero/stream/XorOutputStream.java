/*
 * Output stream that writes each byte XORed with a fixed key, making one call per byte to the
 * wrapped stream; XOR with the same key undoes it.
 */
package org.ixtero.stream;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends FilterOutputStream {
	final byte key;

	public XorOutputStream(OutputStream out, byte key) {
		super(out);
		this.key = key;
	}

	@Override
	public void write(int data) throws IOException {
		out.write((data & 0xff) ^ key);
	}

	@Override
	public void write(byte data[]) throws IOException {
		for (int i = 0; i < data.length; i++) {
			write(data[i]);
		}
	}

	@Override
	public void write(byte data[], int offset, int length) throws IOException {
		for (int i = 0; i < length; i++) {
			write(data[offset + i]);
		}
	}
}
