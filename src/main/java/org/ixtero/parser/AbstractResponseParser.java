/*
 * Base parser that keeps the request it serves and, once one is set, passes that request's URL to
 * a subclass hook.
 */
package org.ixtero.parser;

import org.garrobex.request.HttpRequest;

public abstract class AbstractResponseParser<T> implements ResponseParser<T> {
	private HttpRequest request;

	public final HttpRequest getRequest() {
		return request;
	}

	@Override
	public final void setRequest(HttpRequest request) {
		this.request = request;
		onRequestReady(request.getUrl());
	}

	protected void onRequestReady(String url) {
	}
}
