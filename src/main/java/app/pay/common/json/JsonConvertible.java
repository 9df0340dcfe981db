package app.pay.common.json;

/** A value that writes itself as a JSON string. */
public interface JsonConvertible {
    String toJsonString();
}
