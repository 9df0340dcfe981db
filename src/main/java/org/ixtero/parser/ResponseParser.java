/*
 * Contract for turning an HTTP response into a result once its request has been set.
 */
package org.ixtero.parser;

import okhttp3.Response;

import org.zenvenix.http.CallbackResult;
import org.garrobex.request.HttpRequest;

public interface ResponseParser<T> {
	public void setRequest(HttpRequest request);
	public CallbackResult<T> parse(Response response);
}
