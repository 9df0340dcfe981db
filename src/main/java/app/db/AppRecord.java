/*
 * Holds one installed package's metadata and moves it between three forms: a serialized
 * StatsRecord byte buffer, a parsed StatsRecord, and a PackageInfo2 from the device probe. toBytes
 * writes the fields into a new StatsRecord buffer, and the byte-array constructor wraps such a
 * buffer and reads the fields back. Equality and hashing look only at packageName, title and
 * state.
 */
package app.db;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import org.welbetra.support.HashUtil;

import device.probe.DeviceInfoBridge;
import device.probe.DeviceProbe;
import app.zenvarix.frame.StatsRecord;
import lib.serial.builder.ProbeResult;

public class AppRecord {

    private String packageName;
    private String title;
    private String label;
    private String source;
    private String hash;

    private int state;
    private byte flag;
    private int flags;
    private long installTime;
    private long lastUpdate;

    private int versionCode;
    private long timestamp;

    /**
     * versionCode is not read from the buffer but taken from the caller, so the stored bytes carry
     * no version.
     */
    public AppRecord(byte[] data, int version) {
        StatsRecord statsRecord = StatsRecord.getRoot(ByteBuffer.wrap(data));
        this.packageName = statsRecord.getName();
        this.title = statsRecord.getCategory();
        this.state = statsRecord.getCount();

        this.flag = statsRecord.getFlag();
        this.flags = statsRecord.getPriority();
        this.hash = statsRecord.getPath();
        this.source = statsRecord.getLabel();

        this.installTime = statsRecord.getBase();
        this.lastUpdate = statsRecord.getDuration();
        this.label = statsRecord.getNote();

        this.versionCode = version;
        this.timestamp = statsRecord.getExpiry();
    }

    /**
     * Same field mapping as the byte-array constructor, but versionCode stays 0 until
     * setVersionCode is called.
     */
    public AppRecord(StatsRecord statsRecord) {
        this.packageName = statsRecord.getName();
        this.title = statsRecord.getCategory();
        this.state = statsRecord.getCount();

        this.flag = statsRecord.getFlag();
        this.flags = statsRecord.getPriority();
        this.hash = statsRecord.getPath();
        this.source = statsRecord.getLabel();

        this.installTime = statsRecord.getBase();
        this.lastUpdate = statsRecord.getDuration();
        this.label = statsRecord.getNote();

        this.timestamp = statsRecord.getExpiry();
    }

    /**
     * source and timestamp are not set here, so they stay null and 0, and versionCode stays 0.
     */
    public AppRecord(PackageManager packageManager, DeviceInfoBridge.PackageInfo2 packageInfo2) {
        this.packageName = packageInfo2.packageName;
        this.title = packageInfo2.title;
        this.state = packageInfo2.state;

        // flag is derived, not copied: it is DeviceProbe.toByte of whether bit 0x01 or bit 0x80 of
        // flags is set, e.g. flags 0x80 gives true and flags 0x04 gives false.
        this.flag = DeviceProbe.toByte((packageInfo2.flags & 0x81) != 0);
        // hash is computed by HashUtil from hashInput rather than taken from the probe.
        this.hash = HashUtil.hashOf(packageInfo2.hashInput);
        this.flags = packageInfo2.flags;

        this.installTime = packageInfo2.installTime;
        this.lastUpdate = packageInfo2.lastUpdate;
        this.label = packageInfo2.label;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null){
            return false;
        }

        // Exact class comparison, so an instance of a subclass is never equal to an AppRecord.
        if (obj.getClass() != AppRecord.class){
            return false;
        }

        AppRecord r2 = (AppRecord) obj;
        // TextUtils.equals treats two null strings as equal, and records that differ only in
        // times, hash, flags or label still compare equal.
        return TextUtils.equals(this.packageName, r2.packageName) &&
                TextUtils.equals(this.title, r2.title) &&
                this.state == r2.state;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so equal records hash alike; a null string
        // contributes 0.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + state;
        return result;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public long getInstallTime() {
        return installTime;
    }

    public int getState() {
        return state;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getSource() {
        return source;
    }

    /**
     * True only when both times are identical, e.g. installTime 1000 and lastUpdate 1000.
     */
    public boolean isNotUpdated() {
        return this.installTime == this.lastUpdate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getLabel() {
        return label;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getFlags() {
        return flags;
    }

    public String getHash() {
        return hash;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public byte[] toBytes(){
        ProbeResult result = new ProbeResult();
        // Java evaluates the arguments left to right, so every string is written into the builder
        // by DeviceProbe.parseId before createRecord runs, and the returned references are what
        // the record stores; the two 0L values fill slots this class does not track.
        result.fill(StatsRecord.createRecord(result,
                DeviceProbe.parseId(result, packageName),
                DeviceProbe.parseId(result, title),
                this.state,
                this.flag,
                DeviceProbe.parseId(result, hash),
                DeviceProbe.parseId(result, source),
                this.flags,
                0L,
                0L,
                this.installTime,
                this.lastUpdate,
                DeviceProbe.parseId(result, label),
                this.timestamp));
        // The bytes come from the same builder that received the record.
        return DeviceProbe.extractBytes(result);
    }

    public byte getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }
}
