/*
 * A single app-wide LiveData of Boolean, reached through INSTANCE, that callers set and observe.
 */
package app.data.codec;

import androidx.lifecycle.MutableLiveData;

public final class NetworkStatusLiveData extends MutableLiveData<Boolean> {

    public static final NetworkStatusLiveData INSTANCE = new NetworkStatusLiveData();

    private NetworkStatusLiveData() {
        // No instance fields — intentionally empty.
    }
}
