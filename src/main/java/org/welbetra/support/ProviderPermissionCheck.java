/*
 * Decides whether a feature is enabled, first from a stored boolean under "p_k_per_cont". If that
 * is false and DownloadInfo reports support, it checks rows of a content provider whose URI
 * DownloadInfo stores under "query". queryStatus builds one OR'ed selection for four fixed id
 * pairs and turns each cursor row into a StatusRow. isEnabled then lets an "MDS_2002" row decide
 * on its own and only falls back to any "MDS_2001" row with status 1.
 */
package org.welbetra.support;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ProviderPermissionCheck
{
    public static boolean isEnabled(Context context)
    {
        boolean val = DownloadInfo.PacketWriter.getBoolean(context,
                "p_k_per_cont", false);
        if (val)
        {
            return true;
        }
        // Reached only when the first stored read gave false.
        if (DownloadInfo.isSupported(context))
        {
            List<StatusRow> rows = queryStatus(context);
            for (StatusRow row : rows)

            {
                // The first "MDS_2002" row decides outright: status 1 means enabled and any other
                // status means disabled, even when an "MDS_2001" row has status 1.
                if (row.dId.equals("MDS_2002"))
                { return row.status == 1; }
            }
            for (StatusRow row : rows)

            {
                if (row.dId.equals("MDS_2001"))
                    if (row.status == 1) { return true; }
            }
            return false;
        }
        return DownloadInfo.PacketWriter.getBoolean(context, "p_k_per_cont", false);
    }

    /**
     * Joins each pair into a parenthesised f_id/d_id match with " or " between them; for example,
     * two pairs give "(f_id='a' and d_id='b') or (f_id='c' and d_id='d')". An empty list gives an
     * empty string.
     */
    private static String buildSelection(List<Pair<String, String>> params)
    {
        StringBuffer selectionBuffer = new StringBuffer();
        for (int i = 0; i < params.size(); i++)
        {
            selectionBuffer.append("(");
            selectionBuffer.append("f_id");
            selectionBuffer.append("=");
            selectionBuffer.append("'");
            selectionBuffer.append(params.get(i).first);
            selectionBuffer.append("'");
            selectionBuffer.append(" and ");
            selectionBuffer.append("d_id");
            selectionBuffer.append("=");
            selectionBuffer.append("'");
            selectionBuffer.append(params.get(i).second);
            selectionBuffer.append("'");
            selectionBuffer.append(")");
            if (i + 1 >= params.size()) continue;
            selectionBuffer.append(" or ");
        }
        return selectionBuffer.toString();
    }

    private static List<StatusRow> queryStatus(Context context)
    {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>(6);
        params.add(new Pair<String, String>("FDS_1001",
                "MDS_2001"));
        params.add(new Pair<String, String>("FDS_1001",
                "MDS_2002"));
        params.add(new Pair<String, String>("FDS_1001",
                "MDS_2003"));
        params.add(new Pair<String, String>("FDS_1001",
                "MDS_2004"));
        String selection = buildSelection(params);
        Uri uri = Uri
                .parse(DownloadInfo.getString(context, "query"));

        List<StatusRow> rows = new ArrayList<StatusRow>(4);
        ContentResolver resolver = context.getContentResolver();
        // A null cursor or a cursor with no rows gives an empty list, which makes isEnabled return
        // false.
        Cursor c = resolver.query(uri, null, selection, null, null);
        if (c != null)
        {
            if (c.moveToFirst())
            {
                do
                {
                    String dId = c.getString(c
                            .getColumnIndex("d_id"));
                    int status = c.getInt(c
                            .getColumnIndex("status"));
                    int hasUp = c.getInt(c
                            .getColumnIndex("has_up"));
                    rows.add(new StatusRow(dId, status, hasUp));
                }
                while (c.moveToNext());
            }
            c.close();
        }
        return rows;
    }

    private static class StatusRow
    {
        String dId;
        int status;

        public StatusRow(String dId, int status, int hasUp)
        {
            this.dId = dId;
            this.status = status;
        }
    }
}
