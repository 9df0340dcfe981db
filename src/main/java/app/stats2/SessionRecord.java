/*
 * Keeps a list of timestamps, a last time and a count for one session group, and converts whole
 * lists to and from a single string. UsageJob reads the list with parse, updates it, and writes it
 * back with serialize.
 */
package app.stats2;

import android.text.TextUtils;

import java.util.ArrayList;

public class SessionRecord {

    private long lastTime;
    private int count;
    private ArrayList<Long> timestamps = new ArrayList<>();

    public static ArrayList<SessionRecord> parse(String data){
        // records joined by "_", each as "ts1:ts2:...;lastTime-count"
        final ArrayList<SessionRecord> list = new ArrayList<>();
        if (TextUtils.isEmpty(data)){
            return list;
        }

        final String[] sessions = data.split("_");
        SessionRecord record;
        String[] arr;
        try {
            for (String s1 : sessions){
                record = new SessionRecord();
                arr = s1.split("-");
                // A segment without exactly one "-" is still added, with count 0, lastTime 0 and
                // no timestamps.
                if (arr.length == 2){
                    record.count = Integer.parseInt(arr[1]);
                    String[] arr2 = arr[0].split(";");
                    if (arr2.length == 2){
                        record.lastTime = Long.parseLong(arr2[1]);
                        for (String s2 : arr2[0].split(":")){
                            record.timestamps.add(Long.parseLong(s2));
                        }
                    }
                }
                // A record is added even when only some of its fields were filled.
                list.add(record);
            }
        } catch (Exception e){
            // malformed data: keep the records parsed so far
        }


        return list;
    }

    public static String serialize(ArrayList<SessionRecord> list){
        // records joined by "_", each as "ts1:ts2:...;lastTime-count"
        StringBuilder sb = new StringBuilder();
        // Example: one record with timestamps [10, 20], lastTime 20 and count 2 becomes
        // "10:20;20-2".
        for (int i=0;i<list.size();i++){
            if (i!=0){
                sb.append("_");
            }
            SessionRecord rec = list.get(i);
            for (int j=0;j<rec.timestamps.size();j++){
                if (j!=0){
                    sb.append(":");
                }
                sb.append(rec.timestamps.get(j));
            }
            sb.append(";");
            sb.append(rec.lastTime);
            sb.append("-");
            sb.append(rec.count);
        }

        return sb.toString();
    }

    public ArrayList<Long> getTimestamps() {
        return timestamps;
    }

    public void increment(){
        this.count += 1;
    }

    public long getLastTime() {
        return lastTime;
    }

    public int getCount() {
        return count;
    }

    public void addTimestamp(long time){
        this.timestamps.add(time);
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
