/*
 * Helpers for an SMS contact picker. loadContactsGrouped reads phone contacts and buckets them
 * under their pinyin initial, with a header item leading each bucket. sortKeys orders the bucket
 * keys, and getContactsByKeys flattens the buckets in that order into one list with headers and
 * contacts interleaved. sendSms hands the chosen numbers and a message to the SMS app, and the
 * remaining methods are small view and number helpers.
 */
package org.app.core.sms.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.app.core.sms.contact.ContactItem;
import org.app.core.sms.pinyin.PinyinUtils;

public class SmsUtils {

    /**
     * Opens a compose screen rather than sending directly: the numbers are joined into an smsto
     * URI. For example, ["123","456"] gives "smsto:123;456", or "smsto:123,456" when
     * Build.MANUFACTURER equals "Samsung" ignoring case; null or empty numbers give "smsto:".
     */
    public static void sendSms(Context context, String message, List<String> numbers) {
        Uri uri;
        String split = ";";
        String MIUI = "Samsung";
        if (MIUI.equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            split = ",";
        }
        String str_dou = split;
        String str = "";
        if (numbers != null && !numbers.isEmpty()) {
            str = TextUtils.join(split, numbers);
        }
        Log.e("smsUtil", str_dou + "==str_dou=======numbersStr==============" + str);

        uri = Uri.parse("smsto:" + str);
        Intent intent = new Intent();
        intent.setData(uri);
        // The message is put under both EXTRA_TEXT and "sms_body", so an app reading either key
        // gets the body.
        intent.putExtra(Intent.EXTRA_TEXT, message);
        intent.putExtra("sms_body", message);
        intent.setAction(Intent.ACTION_SENDTO);

        // Telephony.Sms.getDefaultSmsPackage needs API 19; when it names an app, only that app can
        // handle the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String smsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (smsPackageName != null) {
                intent.setPackage(smsPackageName);
            }
        }

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Failures, such as no app handling the intent, are only logged, so the caller gets no
        // signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("smsUtil", "sendSms to start activity: ", e);
        }
    }

    /**
     * Removes no-break spaces, spaces and hyphens, so "555 123-4567" becomes "5551234567"; null is
     * returned unchanged.
     */
    private static String cleanNumber(String number) {
        if (number != null) {
            String nonBLregex = String.valueOf(' ').replace(' ', (char) 160);
            String blregex = "\u00a0";
            number = number.replace(nonBLregex, "");
            number = number.replace(blregex, "");
            number = number.replace(" ", "");
            number = number.replace("-", "");
        }
        return number;
    }

    /**
     * 添加圆角背景 传入radius 圆角半径
     *
     * @param view
     * @param backgroundColor
     * @param radius
     */
    public static void setRoundedBackground(View view, int backgroundColor, float radius) {
        if (view == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        view.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Concatenates the groups in key order; every key must be present in map, because a missing
     * one hands null to addAll. A null or empty map yields an empty list.
     */
    public static List<ContactItem> getContactsByKeys(List<String> mSortedKeys, Map<String, List<ContactItem>> map) {
        List<ContactItem> list = new ArrayList<>();
        if (map == null || map.isEmpty()) {
            return list;
        }
        for (String key : mSortedKeys) {
            list.addAll(map.get(key));
        }
        return list;
    }

    public static List<String> sortKeys(Map<String, List<ContactItem>> mGroups) {
        List<String> list = new ArrayList<>();
        if (mGroups == null || mGroups.isEmpty()) {
            return list;
        }
        // Matches a key that is exactly one "#" or "•"; those buckets sort after all others.
        final String bulletRe = "[#\u2022]";
        for (String key : mGroups.keySet()) {
            list.add(key);
        }

        // Other keys compare with the default-locale Collator, so {"#", "B", "A"} sorts to ["A",
        // "B", "#"].
        Collections.sort(list, new Comparator<String>() {
            private final Collator collator = Collator.getInstance();

            @Override
            public int compare(String lhs, String rhs) {
                if (Pattern.matches(bulletRe, lhs)) {
                    return Pattern.matches(bulletRe, rhs) ? collator.compare(lhs, rhs) : 1; // bullet goes last
                } else if (Pattern.matches(bulletRe, rhs)) {
                    return -1; // bullet goes last
                }
                return collator.compare(lhs, rhs);
            }
        });
        return list;
    }

    /**
     * Uses the system display metrics, so 8 dp on a density-2.0 screen gives 16 px.
     */
    public static float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Maps each pinyin initial to a list that starts with a header item (type 1, with name and
     * pinyin set to the key), followed by that bucket's contacts in query order. A failed query is
     * logged, and any rows read before it are still grouped.
     */
    public static Map<String, List<ContactItem>> loadContactsGrouped(Context context) {
        List<ContactItem> contactList = new ArrayList<>();
        Map<String, List<ContactItem>> maps = new HashMap<>();
        Cursor cursor = null;
        try {
            // One row per phone number, ordered by SORT_KEY_PRIMARY.
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                    }, null, null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

            if (cursor != null && cursor.getCount() > 0) {
                // A row is dropped only when its cleaned number equals the one kept just before
                // it, so duplicates separated by another row survive.
                String lastNumber = null;
                while (cursor.moveToNext()) {
                    ContactItem cb = new ContactItem();
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    cb.name = name;
                    long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Rows without a number are kept with number left null; a number that cleans
                    // to empty is dropped.
                    if (!TextUtils.isEmpty(number)) {
                        number = cleanNumber(number);
                        cb.number = number;
                        if (!TextUtils.isEmpty(number) && !TextUtils.equals(lastNumber, number)) {
                            lastNumber = number;
                            contactList.add(cb);
                        }
                    } else {
                        contactList.add(cb);
                    }
                }
            }
            // A close failure is logged separately so it cannot discard the rows already read.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    Log.e("smsUtil", "cursor close:", e);
                }
            }
        } catch (Exception ex) {
            Log.e("smsUtil", "query CONTENT_URI:", ex);
        }
        for (ContactItem contactEntity : contactList) {
            String first = String.valueOf(PinyinUtils.getPinyinInitial(context, contactEntity.name));
            contactEntity.pinyin = first;
            List<ContactItem> entries = maps.get(first);
            // The first contact with a new initial creates the bucket, with its header item placed
            // ahead of it.
            if (entries == null) {
                entries = new ArrayList<>();

                //添加title
                ContactItem title = new ContactItem();
                title.name = first;
                title.pinyin = first;
                title.type = 1;
                entries.add(title);

                maps.put(first, entries);
            }
            entries.add(contactEntity);
        }
        return maps;
    }
}
