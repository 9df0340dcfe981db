/*
 * Holds one cached response as public fields and moves it across Android Parcels. writeToParcel
 * flattens the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence, so both must change together. The two string maps go
 * through MapParcelHelper at matching positions on both sides.
 */
package app.cache.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import app.store.codec.MapParcelHelper;

public class CacheEntry implements Parcelable
{
    public int version;
    public String url;
    public String key;
    public long createdAt;
    public long accessedAt;
    public long hits;
    public long loadedAt;
    public long lastModified;
    public String body;
    /**
     * These defaults apply only to entries built with the no-argument constructor; the Parcel
     * constructor overwrites every field.
     */
    public long size = 0L;
    public long expiresAt;
    public boolean compressed = false;
    public String encoding = "unknown";
    public String checksum;
    public int flags;
    public int retries = -1;
    public int ttl = -1;
    public Map<String,String> headers = null;
    public Map<String,String> meta = null;

    public CacheEntry()
    {
        super();
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // This order is the wire format: each write must pair with the read at the same position
        // in the Parcel constructor, or every later field is read from the wrong bytes.
        dest.writeInt( this.version );
        dest.writeString( this.url );
        dest.writeString( this.key );
        dest.writeLong( this.createdAt );
        dest.writeLong( this.accessedAt );
        dest.writeLong( this.hits );
        dest.writeLong( this.loadedAt );
        dest.writeLong( this.lastModified );
        dest.writeString( this.body );
        dest.writeLong( this.size );
        dest.writeLong( this.expiresAt );
        // The boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte( (byte) ( this.compressed ? 1 : 0 ) );
        dest.writeString( this.encoding );
        dest.writeInt( this.retries );
        dest.writeInt( this.ttl );
        MapParcelHelper.writeMap( dest, this.headers );
        MapParcelHelper.writeMap( dest, this.meta );
        dest.writeString( this.checksum );
        // this.flags is the field; the flags parameter, which shadows it, is not stored.
        dest.writeInt( this.flags );
    }

    public CacheEntry( Parcel src )
    {
        super();
        this.version = src.readInt();
        this.url = src.readString();
        this.key = src.readString();
        this.createdAt = src.readLong();
        this.accessedAt = src.readLong();
        this.hits = src.readLong();
        this.loadedAt = src.readLong();
        this.lastModified = src.readLong();
        this.body = src.readString();
        this.size = src.readLong();
        this.expiresAt = src.readLong();
        // Any byte other than 1 reads back as false.
        this.compressed = ( src.readByte() == 1 );
        this.encoding = src.readString();
        this.retries = src.readInt();
        this.ttl = src.readInt();
        this.headers = MapParcelHelper.readMap(src);
        this.meta = MapParcelHelper.readMap(src);
        this.checksum = src.readString();
        this.flags = src.readInt();
    }

    @Override
    public int describeContents()
    {
        // Zero reports that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild entries and entry arrays from a Parcel.
     */
    public static final Parcelable.Creator<CacheEntry> CREATOR = new Parcelable.Creator<CacheEntry>()
    {
        @Override
        public CacheEntry createFromParcel(Parcel src)
        {
            return new CacheEntry(src);
        }

        @Override
        public CacheEntry[] newArray(int size)
        {
            return new CacheEntry[size];
        }
    };
}
