package app.api.model;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the reply's data: Base64 of AES/CBC/PKCS5Padding. Key and iv are the UTF-8 bytes of the
 * given texts, padded with zeros or cut to 16 bytes.
 */
public final class AesUtils {

    public static String decrypt(String data, String key, String iv) throws Exception {
        // Null or empty data is returned as is, without decrypting.
        if (data == null || data.isEmpty()) {
            return data;
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes16(key), "AES"), new IvParameterSpec(bytes16(iv)));
        // NO_WRAP decodes Base64 without line breaks. Bad padding after decrypting makes doFinal
        // throw.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    private static byte[] bytes16(String s) throws Exception {
        // copyOf pads a short text with zero bytes and cuts a long one, so AES-128 always gets 16
        // bytes. A 20-byte key loses its last 4.
        return Arrays.copyOf(s.getBytes("UTF-8"), 16);
    }
}
