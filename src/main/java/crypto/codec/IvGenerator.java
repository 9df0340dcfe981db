/*
 * Builds the IV for TripleDesCipher. Marker chars fill a buffer twice the cipher's block size, and
 * the second half of that buffer becomes the IV.
 */
package crypto.codec;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public class IvGenerator {

	public static byte[] generate(Cipher cipher, String marker) {
		SecureRandom random = new SecureRandom();
		int blockSize = cipher.getBlockSize();

		if (TextUtils.isEmpty(marker)) {
			marker = String.valueOf(random.nextDouble());
		}

		byte[] combine = new byte[blockSize * 2];
		byte[] iv = new byte[blockSize];
		random.nextBytes(iv);

		// combine[0] is never written, so the second half is masked with 0
		for (int i = 1; i < combine.length; i++) {
			// Only the low 7 bits of each code point are kept, and the marker repeats when it is
			// shorter than the buffer.
			combine[i] = (byte) (marker.codePointAt(i % marker.length()) & 0x7F);

			if (i < blockSize) {
				continue;
			} else {
				byte b = (byte) (combine[i] & combine[0]);
				combine[i] = b;
			}
		}

		// This copy overwrites all blockSize random bytes in iv, so the result comes only from
		// combine.
		System.arraycopy(combine, blockSize, iv, 0, blockSize);

		return iv;
	}

}
