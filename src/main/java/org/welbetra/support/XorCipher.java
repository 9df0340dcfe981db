/*
 * XORs each char with the low 16 bits of the key, so a second call with the same key restores the
 * text; null or empty input gives "".
 */
package org.welbetra.support;

import android.text.TextUtils;

public class XorCipher {

	public static String xor(String content, int key) {
		String ret = "";
		if (TextUtils.isEmpty(content)) {
			return ret;
		}
		char xorChars[] = content.toCharArray();
		for (int i = 0; i < xorChars.length; i++) {
			xorChars[i] ^= key;
		}
		return new String(xorChars);
	}
}
