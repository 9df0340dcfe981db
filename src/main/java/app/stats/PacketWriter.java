/*
 * Parcelable holder of an IntervalPolicy: shouldSend passes its arguments straight to the policy's
 * check method, and parceling writes the policy as a nested Parcelable, then reads it back with
 * the IntervalPolicy class loader.
 */
package app.stats;

import android.os.Parcel;
import android.os.Parcelable;

import app.reporting.IntervalPolicy;

public class PacketWriter implements Parcelable{
    private IntervalPolicy policy;

    public static PacketWriter of(IntervalPolicy policy){
        return new PacketWriter(policy);
    }


    public boolean shouldSend(long currentTime, int lastPostTime, int sendCount){
        return policy.check(currentTime, lastPostTime, sendCount) ;
    }

    private PacketWriter(IntervalPolicy policy) {
        this.policy = policy;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    private PacketWriter(Parcel in) {
        // Must read exactly what writeToParcel wrote; the class loader lets the platform rebuild
        // the policy's concrete class.
        policy = in.readParcelable(IntervalPolicy.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(policy, flags);
    }


    /**
     * Platform hook for unparceling; createFromParcel and newArray delegate to the two helper
     * methods below.
     */
    public static final Creator<PacketWriter> CREATOR = new Creator<PacketWriter>() {
        @Override
        public PacketWriter createFromParcel(final Parcel in) {
            return fromParcel(in);
        }

        @Override
        public PacketWriter[] newArray(final int size) {
            return newArrayOf(size);
        }

        public PacketWriter fromParcel(final Parcel in) {
            return new PacketWriter(in);
        }

        public PacketWriter[] newArrayOf(final int size) {
            return new PacketWriter[size];
        }
    };

}
