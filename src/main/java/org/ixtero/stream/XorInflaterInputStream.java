/*
 * Input stream that XORs each raw byte with a fixed key and then inflates the result as raw
 * deflate data. read pulls 512-byte chunks from the wrapped stream through fill, but only when the
 * inflater asks for input. It reports end once the deflate stream finishes. The single-byte read,
 * skip and available all build on that read.
 */
package org.ixtero.stream;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipException;

public class XorInflaterInputStream extends FilterInputStream {
	private final byte key;
	protected final Inflater inflater;
	protected final byte[] inputBuffer;
	protected int inputLength;
	private boolean closed = false;
	private boolean eof = false;
	private byte[] singleByte = new byte[1];
	private final byte[] skipBuffer;

	public XorInflaterInputStream(InputStream in, byte key) {
		super(in);
		// Passing true selects raw deflate with no zlib header or trailer, so the un-XORed payload
		// must be bare deflate data.
		inflater = new Inflater(true);
		inputBuffer = new byte[512];
		skipBuffer = new byte[512];
		this.key = key;
	}

	private void ensureOpen() throws IOException {
		if (closed) {
			throw new IOException("Stream closed");
		}
	}

	@Override
	public int available() throws IOException {
		ensureOpen();
		if (eof) {
			return 0;
		}
		// Returns 1 rather than a real byte count until end is reached, so callers learn only
		// whether more may follow.
		return 1;
	}

	@Override
	public void close() throws IOException {
		if (!closed) {
			inflater.end();
			in.close();
			closed = true;
		}
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public int read() throws IOException {
		ensureOpen();
		return read(singleByte, 0, 1) != -1 ? singleByte[0] & 0xFF : -1;
	}

	@Override
	public long skip(long n) throws IOException {
		if (n < 0L) {
			throw new IllegalArgumentException("skip " + n);
		}
		ensureOpen();
		// Reads and discards up to Integer.MAX_VALUE bytes in steps of at most 512. It returns
		// fewer than asked if the data ends first.
		int length = (int) Math.min(n, Integer.MAX_VALUE);
		int count = 0;
		for (; count < length; ) {
			int half = length - count;
			if (half > skipBuffer.length) {
				half = skipBuffer.length;
			}

			int bytes = read(skipBuffer, 0, half);
			if (bytes == -1) {
				eof = true;
				break;
			}
			count += bytes;
		}

		return count;
	}

	// Reads the next chunk from the underlying stream and un-XORs it before inflating
	protected void fill() throws IOException {
		ensureOpen();
		// Running out of input before the inflater finishes is treated as an error, not a normal
		// end.
		if ((inputLength = in.read(inputBuffer, 0, inputBuffer.length)) == -1) {
			throw new EOFException("Unexpected end of input stream");
		}
		for (int i = 0; i < inputLength; i++) {
			inputBuffer[i] ^= key;
		}
		inflater.setInput(inputBuffer, 0, inputLength);
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		ensureOpen();
		if (b == null) {
			throw null;
		}
		if ((off < 0) || (len < 0) || (len > b.length - off)) {
			throw new IndexOutOfBoundsException();
		}
		if (len == 0) {
			return 0;
		}
		try {
			while (true) {
				int reference = inflater.inflate(b, off, len);
				if (reference != 0) {
					return reference;
				}
				// A finished stream, or one that needs a preset dictionary (none is ever
				// supplied), ends reading with -1.
				if (inflater.finished() || inflater.needsDictionary()) {
					break;
				}
				if (inflater.needsInput()) {
					fill();
				}
			}
			eof = true;
			return -1;
		} catch (DataFormatException e) {
			String s = e.getMessage();
			throw new ZipException(s != null ? s : "Invalid data format");
		}
	}
}
