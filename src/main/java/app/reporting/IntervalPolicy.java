package app.reporting;

import android.os.Parcelable;

/** Decides whether the upload state may be reported now. */
public interface IntervalPolicy extends Parcelable {
    boolean check(long currentTime, int lastPostTime, int sendCount);
}
