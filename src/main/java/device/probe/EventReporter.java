package device.probe;

import android.util.Log;

/** Reports a probe's outcome as an event line: event, key and value. */
public final class EventReporter {
    public static void report(String event, String key, String value) {
        Log.i("ProbeEvent", event + " " + key + "=" + value);
    }

    public static void reportValue(String event, String value) {
        Log.i("ProbeEvent", event + "=" + value);
    }
}
