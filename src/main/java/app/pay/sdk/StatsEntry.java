/*
 * Observable holder of the VIP state and its end time. Each setter that changes a value notifies
 * observers with the name of the changed field, and toJson reports the values together with the
 * current user id.
 */
package app.pay.sdk;

import java.util.Observable;

import org.json.JSONObject;

/**
 * VIP状态统计
 */
public final class StatsEntry extends Observable {
    /**
     * 1 means VIP, as isVip tests; isVip returns false for any other value.
     */
    private int state;
    private long endTime;

    private final void notifyChanged(String action) {
        setChanged();
        notifyObservers(action);
    }

    public final String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("state", state);
            json.put("isVip", isVip());
            json.put("endTime", endTime);
            // Throws through getConfig when no AppConfig is set; any exception is rethrown
            // unchecked by sneakyThrow.
            json.put("userId", AppInfo.INSTANCE.getConfig().getUserId());
            return json.toString();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final boolean isVip() {
        return state == 1;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long time) {
        long old = endTime;
        if (old == time) {
            return;
        }
        endTime = time;
        notifyChanged("endTime");
    }

    public final void setState(int state) {
        int old = this.state;
        if (old == state) {
            return;
        }
        this.state = state;
        notifyChanged("state");
    }

    public final int getState() {
        return state;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
