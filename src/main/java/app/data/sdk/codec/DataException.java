/*
 * Carries a numeric error code and a message. The one-argument constructor leaves code at 0, and
 * toString shows both fields.
 */
package app.data.sdk.codec;

import app.data.codec.ApiException;

/**
 * 数据处理异常类
 */
public final class DataException extends ApiException {

    private int code;
    private String message;

    public DataException(final String message) {
        this.message = message;
    }

    public DataException(final int code, final String message) {
        this(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "DataException{errorCode:[" + code + "],errorMessage:[" + message + "]}";
    }

    public final int getCode() {
        return code;
    }
}
