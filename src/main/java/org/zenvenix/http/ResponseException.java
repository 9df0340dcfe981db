/*
 * Checked exception carrying a message, used for HTTP error statuses.
 */
package org.zenvenix.http;

public class ResponseException extends Exception{

    public ResponseException( String detailMessage) {
        super(detailMessage);
    }
}
