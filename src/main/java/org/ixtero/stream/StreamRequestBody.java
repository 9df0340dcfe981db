/*
 * Adapts a PostRequest to an OkHttp request body by passing length, media type and body writing
 * straight through to it, so the request streams its own content into the sink.
 */
package org.ixtero.stream;

import android.annotation.SuppressLint;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import org.garrobex.request.PostRequest;

@SuppressLint("LongLogTag")
public class StreamRequestBody extends RequestBody {
	private final PostRequest request;

	public StreamRequestBody(PostRequest request) {
		this.request = request;
	}

	@Override
	public long contentLength() throws IOException {
		return request.getContentLength();
	}

	@Override
	public MediaType contentType() {
		return request.getContentType();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		request.writeBody(sink);
	}
}
