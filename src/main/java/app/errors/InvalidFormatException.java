package app.errors;

/**
 * Thrown for an event parameter the stats SDK can't take, such as a key over 60 characters.
 */
public class InvalidFormatException extends IllegalArgumentException {

    public InvalidFormatException(String message) {
        super(message);
    }
}
