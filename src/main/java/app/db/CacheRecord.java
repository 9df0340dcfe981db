/*
 * Carries a type, a key and a time across process boundaries as a Parcelable, checks it with
 * isValid and turns it into a serialized long record with toProbeResult. writeToParcel and the
 * Parcel constructor must keep the same int, string, long order or the fields are read shifted.
 */
package app.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import device.probe.DeviceProbe;
import app.zenvarix.frame.LongRecordReader;
import lib.serial.builder.ProbeResult;

public class CacheRecord implements Parcelable {
    private int type;
    private String key;
    private long time;

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected CacheRecord(Parcel in) {
        type = in.readInt();
        key = in.readString();
        time = in.readLong();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeLong(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CacheRecord> CREATOR = new Creator<CacheRecord>() {
        @Override
        public CacheRecord createFromParcel(Parcel in) {
            return new CacheRecord(in);
        }

        @Override
        public CacheRecord[] newArray(int size) {
            return new CacheRecord[size];
        }
    };

    /**
     * Valid only when type is non-negative and key is non-empty, e.g. type 0 with key "x" passes
     * while type -1 fails.
     */
    public boolean isValid(){
        if (type < 0){
            return false;
        }

        return !TextUtils.isEmpty(key);
    }

    public ProbeResult toProbeResult(){
        ProbeResult result = new ProbeResult();
        // Stores the current wall-clock time, not the time field received in the Parcel.
        result.fill(LongRecordReader.createLongRecord(result,
                this.type,
                DeviceProbe.parseId(result, this.key),
                System.currentTimeMillis()));
        return result;
    }
}
