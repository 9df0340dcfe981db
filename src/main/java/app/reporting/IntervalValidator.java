package app.reporting;

import android.os.Parcel;

/** At most once an hour (times in seconds), and at most 24 times in all. */
public class IntervalValidator implements IntervalPolicy {
    @Override
    public boolean check(long currentTime, int lastPostTime, int sendCount) {
        return sendCount < 24 && currentTime - lastPostTime >= 3600;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<IntervalValidator> CREATOR = new Creator<IntervalValidator>() {
        public IntervalValidator createFromParcel(Parcel in) {
            return new IntervalValidator();
        }

        public IntervalValidator[] newArray(int size) {
            return new IntervalValidator[size];
        }
    };
}
