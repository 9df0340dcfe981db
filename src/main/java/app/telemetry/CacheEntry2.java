package app.telemetry;

import java.util.Objects;

/**
 * One A/B experiment: ids (fid, lid, vid), the cloud keys it covers (tag), its end time and its
 * run state. Experiments are the same when their ids are.
 */
public final class CacheEntry2 {
    public final String fid;
    public final String lid;
    public final String vid;
    public String tag;
    public long updatedAt;
    /** 1: start as soon as it arrives. */
    public int checksum;
    public long endTime;
    public boolean enabled;
    public boolean pending;

    public CacheEntry2(String fid, String lid, String vid, String tag, long updatedAt, int checksum, long endTime) {
        this.fid = fid;
        this.lid = lid;
        this.vid = vid;
        this.tag = tag == null ? "" : tag;
        this.updatedAt = updatedAt;
        this.checksum = checksum;
        this.endTime = endTime;
    }

    /** True once the experiment's end time has passed. */
    public boolean isValid() {
        return endTime > 0 && System.currentTimeMillis() >= endTime;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheEntry2)) return false;
        CacheEntry2 other = (CacheEntry2) o;
        return Objects.equals(fid, other.fid) && Objects.equals(lid, other.lid) && Objects.equals(vid, other.vid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fid, lid, vid);
    }
}
