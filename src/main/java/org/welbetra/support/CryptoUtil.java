/*
 * Static helpers for preparing request data: DES with a string key, Base64 without line breaks, an
 * MD5-based signature appended to a query string, RSA with an X.509 public key, and AES-CBC with a
 * generated 128-bit key. Each cipher method returns null on any failure instead of throwing, so
 * callers must check the result.
 */
package org.welbetra.support;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public static byte[] encryptDes(String src, String key) {
		try {
			SecureRandom sr = new SecureRandom();
			// DESKeySpec uses the first eight bytes of the key in the platform default charset and
			// throws if there are fewer, which ends in the null return.
			DESKeySpec dks = new DESKeySpec(key.getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
			return cipher.doFinal(src.getBytes());
		} catch (Throwable e) {

		}
		return null;
	}

	public static String toBase64(byte[] input) {
		try {
			return new String(Base64.encode(input,
					Base64.NO_WRAP));
		} catch (Exception e) {
			// A null input lands here and gives an empty string.
			return "";
		}
	}

	/** The text followed by "&sign=" and the MD5 (hex) of the text and key together. */
	public static String sign(String text, String key) {
		return text + "&sign=" + org.synovan.core.ad.logger.HashUtils.md5(text + key);
	}

	/** The UTF-8 bytes of the text, as one Base64 line. */
	public static String encrypt(String text) {
		return encrypt(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public static String encrypt(byte[] data) {
		return toBase64(data);
	}

	public final static class RsaCipher {

		public static byte[] encrypt(byte[] publicKey, byte[] input) {
			try {
				KeyFactory fac = KeyFactory.getInstance("RSA");
				X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(
						publicKey);
				PublicKey pubKey = fac
						.generatePublic(x509KeySpec);
				// PKCS#1 v1.5 padding limits the input to the key length in bytes minus 11, e.g.
				// 245 bytes for a 2048-bit key; longer input returns null.
				Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
				cipher.init(Cipher.ENCRYPT_MODE, pubKey);
				return cipher.doFinal(input);
			} catch (Exception e) {
				return null;
			}
		}
	}

	public final static class AesCipher {

		public static class EncryptResult {
			public byte[] data;
			public byte[] iv;
		}

		public static EncryptResult encrypt(byte[] key, byte[] plainData) {
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
				// No IV is passed, so the cipher picks a random one, which is returned beside the
				// ciphertext because decryption needs it.
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				EncryptResult ret = new EncryptResult();
				ret.data = cipher.doFinal(plainData);
				ret.iv = cipher.getIV();
				return ret;
			} catch (Exception e) {
				return null;
			}
		}

		public static byte[] generateKey() {
			try {
				KeyGenerator generator = KeyGenerator.getInstance("AES");
				// A 128-bit key, so 16 bytes are returned.
				generator.init(128);
				SecretKey secretKey = generator.generateKey();
				return secretKey.getEncoded();
			} catch (Exception e) {
				return null;
			}
		}
	}

}
