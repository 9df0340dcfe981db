/*
 * Checks and unpacks a framed binary HTTP body into a model. parse returns failed HTTP statuses at
 * once with code -2. Successful responses go to parseResponse, which reads an optional subclass
 * header, matches a marker byte against the request type and checks the CRC32 of the deflated
 * block. parseBody then un-XORs and inflates that block and passes the bytes to the subclass
 * decode. setRequest must be given a DeflatedBodyRequest before parse, because both steps cast the
 * stored request.
 */
package org.ixtero.parser;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import okhttp3.Response;

import okio.BufferedSource;

import org.zenvenix.core.support.IoUtils;
import org.zenvenix.http.CallbackResult;
import org.garrobex.request.DeflatedBodyRequest;
import org.zenvenix.util.StatPrefs;
import org.ixtero.handler.ParserHost;
import org.ixtero.stream.XorInflaterInputStream;
import org.zenvenix.core.SdkFacade;

public abstract class FlatBufferParser<T> extends AbstractResponseParser<T> {
	private Context context;
	private ParserHost host;

	public FlatBufferParser(Context context) {
		this.context = context;
	}

	protected final Context getContext() {
		return context;
	}

	/** The host decoded tables are handed to; none unless the app sets one. */
	public final void setFlatBufferTable(ParserHost host) {
		this.host = host;
	}

	protected final ParserHost getFlatBufferTable() {
		return host;
	}

	@Override
	public final CallbackResult<T> parse(Response response) {
		if (response.isSuccessful()) {
			return parseResponse(response);
		} else {
			return new CallbackResult<>(-2, response.code());
		}
	}

	// Body layout: optional header, marker byte, deflated size, CRC32 of the deflated data, deflated data
	private CallbackResult<T> parseResponse(Response response) {
		// Starts as code -3, so any early exit returns this failure: a wrong marker, a negative
		// size, a short body, a bad checksum or a swallowed exception.
		CallbackResult<T> result = new CallbackResult<>(-3, response.code());
		BufferedSource buffer = response.body().source();
		try {
			readHeader(buffer);
			byte marker = buffer.readByte();
			DeflatedBodyRequest request = (DeflatedBodyRequest) getRequest();
			if (marker == request.getType()) {
				int deflatedSize = buffer.readInt();
				// readInt gives a signed int that is widened to long here, and the check below
				// casts the CRC to int. Both sides are therefore sign-extended the same way; for
				// example, a CRC of 0xFFFFFFFF becomes -1 on each side.
				long checksum = buffer.readInt();
				if (deflatedSize >= 0 && buffer.request(deflatedSize)) {
					byte[] data = new byte[deflatedSize];
					buffer.readFully(data);
					// Gives rough bytes per millisecond since the headers arrived, where 9 counts
					// the marker byte and the two ints. For example, 1000 data bytes after 100 ms
					// gives 1009/100 = 10. The max(..., 1) prevents division by zero.
					int speed = (int) (1.0f * (deflatedSize + 9) / Math.max(System.currentTimeMillis() - response.receivedResponseAtMillis(), 1));
					StatPrefs.report(request.getContext(), request.getHttpUrl().encodedPath(), speed);

					CRC32 crc32 = new CRC32();
					crc32.update(data);
					if ((int) crc32.getValue() == checksum) {
						result = parseBody(data);
						// The real HTTP status goes with the result; its code stays parseBody's.
						result.status = response.code();
					}
				}
			}
		} catch (Exception ignored) {
		} finally {
			// The source is only closed once more than 20 s have passed since the SDK start time
			if (System.currentTimeMillis() - SdkFacade.getStartTime() > 20 * 1000 && buffer != null) {
				try {
					buffer.close();
				} catch (IOException ignoredd) {
				}
			}
		}
		return result;
	}

	@Override
	protected void onRequestReady(String url) {
		String tag = "Zeus.FlatBufferParser." + url;
	}

	/**
	 * Hook for subclasses to consume any bytes placed before the marker; the default reads
	 * nothing.
	 */
	protected void readHeader(BufferedSource buffer) throws IOException {
	}

	private CallbackResult<T> parseBody(byte[] data) {
		byte xorKey = ((DeflatedBodyRequest) getRequest()).getXorKey();
		XorInflaterInputStream inputStream = new XorInflaterInputStream(new ByteArrayInputStream(data), xorKey);
		try {
			T model = decode(ByteBuffer.wrap(IoUtils.readStream(inputStream)));
			// A null model counts as failure with code -3.
			return model == null ? new CallbackResult<>(-3) : new CallbackResult<>(model);
		} catch (Exception e) {
			return new CallbackResult<>(-3, 200, e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException ignored) {
			}
		}
	}

	protected abstract T decode(ByteBuffer buffer);
}
