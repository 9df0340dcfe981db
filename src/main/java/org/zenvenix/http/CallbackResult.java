/*
 * Holds an outcome passed to ResultCallback.onResult: a code, an HTTP-style status that defaults
 * to 200, an optional error, or a typed data payload.
 */
package org.zenvenix.http;

public class CallbackResult<T> {
    public int code = 0;
    public CallbackResult(int code){
        this.code = code;
    }
    public int status = 200;
    public CallbackResult(int code, int status, Throwable error){
        this.code = code;
        this.status = status;
        this.error = error;
    }
    public CallbackResult(int code, int status){
        this(code, status, null);
    }
    public Throwable error;
    public T data = null;
    /**
     * The data constructor leaves code at 0 and status at 200.
     */
    public CallbackResult(T data){
        this.data = data;
    }
    @Override
    public String toString() {
        return "";
    }

}
