/*
 * IOException carrying only a message, so handlers catching IOException also catch it.
 */
package org.zenvenix.http.error;

import java.io.IOException;

public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }
}
