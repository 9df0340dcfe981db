package org.app.core.sms.pinyin;

import android.content.Context;
import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * The index letter of a contact name: the first letter of its Latin (pinyin) spelling, upper
 * case, or '#' when it starts with no letter.
 */
public class PinyinUtils {
    private static Transliterator toLatin;

    public static char getPinyinInitial(Context context, String name) {
        if (TextUtils.isEmpty(name)) return '#';
        if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        String latin = toLatin.transliterate(name.substring(0, 1));
        char first = latin.isEmpty() ? '#' : Character.toUpperCase(latin.charAt(0));
        return first >= 'A' && first <= 'Z' ? first : '#';
    }
}
