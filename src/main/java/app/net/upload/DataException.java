/*
 * Checked exception carrying a message and an integer code; the one-argument constructor leaves
 * the code at 0.
 */
package app.net.upload;

public final class DataException extends Exception {
    private String errorMessage;
    private int errorCode;

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    /**
     * The message is kept only in errorMessage and not passed to Exception, so getMessage()
     * returns null; read getErrorMessage instead.
     */
    public DataException(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "DataException(errorMessage=" + this.errorMessage + ", errorCode=" + this.errorCode + ")";
    }

    public DataException(int errorCode, String errorMessage) {
        this(errorMessage);
        this.errorCode = errorCode;
    }
}
