package bridge.core.json.model;

/** A model that writes itself as JSON text. */
public interface JsonConvertible {
    String toJsonString();
}
