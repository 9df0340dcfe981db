/*
 * One process-wide Boolean LiveData; the private constructor keeps INSTANCE the only one.
 */
package app.net.upload;

import androidx.lifecycle.MutableLiveData;

public final class BooleanLiveData extends MutableLiveData<Boolean> {
    public static final BooleanLiveData INSTANCE = new BooleanLiveData();

    private BooleanLiveData() {
    }
}
