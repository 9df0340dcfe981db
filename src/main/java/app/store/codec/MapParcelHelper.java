package app.store.codec;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/**
 * String maps in a Parcel: the entry count (-1 for null), then key and value per entry.
 */
public final class MapParcelHelper {

    public static void writeMap(Parcel dest, Map<String, String> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, String> e : map.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static Map<String, String> readMap(Parcel src) {
        int size = src.readInt();
        if (size < 0) {
            return null;
        }
        Map<String, String> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            map.put(src.readString(), src.readString());
        }
        return map;
    }
}
