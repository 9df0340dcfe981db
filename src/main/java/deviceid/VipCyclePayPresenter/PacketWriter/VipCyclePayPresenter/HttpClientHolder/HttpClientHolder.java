/*
 * Reads the OAID from a content provider by querying a fixed URI and taking the device_ids_grndid
 * column of the first row. It closes the cursor and returns null when the context, cursor or row
 * is missing.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class HttpClientHolder  implements deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException.PacketWriter{
    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }

        String oaid = null;
        Uri ALL_INFO_URL = Uri.parse("content://cn.nubia.provider.deviceid.dataid/oaid");
        Cursor cursor = context.getContentResolver().query(ALL_INFO_URL, null, null, null, null);

        if (null != cursor) {
            if (cursor.moveToNext()) {
                // If the column is absent, getColumnIndex returns -1 and getString fails rather
                // than returning null.
                oaid = cursor.getString(cursor.getColumnIndex("device_ids_grndid"));
            }
            cursor.close();
        }

        return  oaid;
    }


}
