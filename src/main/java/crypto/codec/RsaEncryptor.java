/*
 * Encrypts a UTF-8 string with an RSA public key supplied as Base64 X.509 text. The input is cut
 * into chunks that fit PKCS#1 v1.5 padding, and the cipher blocks are joined in order. Any failure
 * goes to ErrorReporter, and encrypt then returns null.
 */
package crypto.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.device.ErrorReporter;

public class RsaEncryptor {

	public static byte[] encrypt(String data, String key) {
		ByteArrayOutputStream bao = null;
		byte[] result = null;

		try {
			PublicKey publicKey = makePublicKey("RSA", key);
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, publicKey);
			byte[] datas = data.getBytes("UTF-8");

			// PKCS#1 v1.5 padding takes 11 bytes of each modulus-sized block
			int inputLength = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
			bao = new ByteArrayOutputStream();
			// encrypt block by block, the last block may be shorter
			for (int offset = 0; offset < datas.length; offset += inputLength) {
				// For a 2048-bit key, inputLength is 256-11=245, so 600 bytes go out as chunks of
				// 245, 245 and 110, giving 768 output bytes. Empty data skips the loop and yields
				// an empty array.
				int length = datas.length - offset;
				bao.write(cipher.doFinal(datas, offset, length < inputLength ? length : inputLength));
			}
			result = bao.toByteArray();
		} catch (Exception e) {
			ErrorReporter.report(e);
		} finally {
			if (bao != null) {
				try {
					bao.close();
				} catch (IOException e) {
					ErrorReporter.report(e);
				}
			}
		}
		return result;
	}

	public static PublicKey makePublicKey(String algorithm, String key) throws NoSuchAlgorithmException, Exception {
		// If key is not valid Base64, decode returns null and building the key spec fails with an
		// exception.
		byte[] decoded = Base642.decode(key);
		X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
		return KeyFactory.getInstance(algorithm).generatePublic(keySpec);
	}


}
