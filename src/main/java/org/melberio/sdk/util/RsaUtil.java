/*
 * RSA helpers keyed by a Base64, X.509-encoded public key using RSA/ECB/PKCS1Padding. decrypt
 * Base64-decodes its input and returns the plaintext as UTF-8. encrypt returns the cipher bytes
 * passed through CryptoUtil.encrypt. Both return null when the key is null or any step throws.
 */
package org.melberio.sdk.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.welbetra.support.CryptoUtil;

public class RsaUtil {

    public static String decrypt(String encryptedData, String pubKey) {
        if (pubKey != null) {
            try {
                // The input must be standard Base64 of a single block as long as the key modulus.
                // Otherwise doFinal throws and null is returned.
                byte[] bytes = Base64.decode(encryptedData, Base64.DEFAULT);
                // 解密
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                byte[] buffer = Base64.decode(pubKey, Base64.DEFAULT);
                RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey);
                byte[] decryptedBytes = cipher.doFinal(bytes);
                // 解密后的字符串
                return new String(decryptedBytes, "utf-8");
            } catch (Exception e) {
            }
        }
        return null;
    }

    public static String encrypt(String data, String pubKey) {
        if (pubKey != null) {
            try {
                // 加密
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                byte[] buffer = Base64.decode(pubKey, Base64.DEFAULT);
                RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(buffer));
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
                // getBytes uses the platform default charset. With PKCS1 padding the input can be
                // at most the key size minus 11 bytes, for example 245 bytes for a 2048-bit key;
                // longer data makes doFinal throw and yields null.
                byte[] bytes = data.getBytes();
                byte[] encryptedBytes = cipher.doFinal(bytes);
                return CryptoUtil.encrypt(encryptedBytes);
            } catch (Exception e) {
            }
        }
        return null;
    }
}
