package org.n.share.sms.ui;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import org.app.core.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmsSelectContactActivityTest {
    /** The phone's contacts, as the contacts provider answers the screen's query. */
    static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "138-0013 8000", "Alice"});
            cursor.addRow(new Object[]{2L, "13900000000", "Bob"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theChosenContactGetsTheShareTextInTheSmsApp() {
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmsSelectContactActivity.class)
                .putExtra("share_content", "Look at my avatar");
        SmsSelectContactActivity screen = Robolectric.buildActivity(SmsSelectContactActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = screen.findViewById(R.id.recycle_view_sms);
        assertEquals(4, list.getAdapter().getItemCount()); // A, Alice, B, Bob
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.btn_send).performClick();

        Intent sms = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800138000", sms.getDataString());
        assertEquals("Look at my avatar", sms.getStringExtra("sms_body"));
    }
}
