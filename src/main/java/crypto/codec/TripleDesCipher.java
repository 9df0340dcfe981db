/*
 * Triple-DES in CBC mode with PKCS5 padding, keyed directly by the password bytes. encrypt and
 * decrypt wrap encryptBytes and decryptBytes with Base642 text conversion. All four catch every
 * exception and return null. No IV travels with the ciphertext: both directions rebuild it from
 * the marker through IvGenerator.generate, so decryption works only when it derives the same IV
 * that encryption used.
 */
package crypto.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {

	public static String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

	/**
	 * Use {@link Base642 Base642} for String conversion
	 * 
	 * @param message
	 * @param password
	 * @return
	 */
	public static String encrypt(String message, String password, String marker) {
		String encrypted = null;

		try {
			// getBytes here and new String in decrypt both use the platform default charset, so
			// the round trip depends on both running with the same one.
			byte[] enc = encryptBytes(password, message.getBytes(), marker);
			encrypted = Base642.encode(enc);
		} catch (Exception e) {
			// fail silently

		}

		return encrypted;
	}

	/**
	 * Use {@link Base642 Base642} for String conversion
	 * 
	 * @param password
	 * @param encryptedMessage
	 * @return
	 */
	public static String decrypt(String password, String encryptedMessage, String marker) {
		String decrypted = null;

		try {
			byte[] decBase64 = Base642.decode(encryptedMessage);
			byte[] dec = decryptBytes(password, decBase64, marker);
			// If decoding or decryption failed, dec is null and new String throws, so this path
			// also ends in a null result.
			decrypted = new String(dec);
		} catch (Exception e) {
			// fail silently
		}

		return decrypted;
	}

	public static byte[] encryptBytes(String password, byte[] encryptedMessage, String marker) {
		byte[] decrypted = null;

		try {
			// The raw password bytes are the key; a length DESede rejects makes init throw, which
			// ends in null.
			SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);

			IvParameterSpec ivSpec = new IvParameterSpec(IvGenerator.generate(cipher, marker));
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

			// Here encryptedMessage holds the bytes to encrypt.
			decrypted = cipher.doFinal(encryptedMessage);
		} catch (Exception e) {
			// fail silently
		}

		return decrypted;
	}

	public static byte[] decryptBytes(String password, byte[] encryptedMessage, String marker) {
		byte[] encrypted = null;

		try {
			SecretKeySpec keySpec = new SecretKeySpec(password.getBytes(), "DESede");
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);

			IvParameterSpec ivSpec = new IvParameterSpec(IvGenerator.generate(cipher, marker));
			cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

			encrypted = cipher.doFinal(encryptedMessage);
		} catch (Exception e) {
			// fail silently
		}

		return encrypted;
	}

}
