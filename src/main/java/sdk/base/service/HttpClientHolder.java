package sdk.base.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The account service's listeners: told when the signed-in account changes.
 */
public final class HttpClientHolder {
    public static final HttpClientHolder instance = new HttpClientHolder();

    public interface Listener {
        void onAccountChanged();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private HttpClientHolder() {
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyAccountChanged() {
        for (Listener listener : listeners) listener.onAccountChanged();
    }
}
