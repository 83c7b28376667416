/*
 * Encrypts and decrypts strings by XORing their UTF-8 bytes with a key and passing the bytes
 * through ByteCodec. XOR is its own inverse, so decrypt reverses encrypt when both use the same
 * key. Both return null for null input and on any exception.
 */
package app.util;

import app.codec.ByteCodec;

/**
 * 信息数据加解密工具
 */
public final class XorCipher {

    /**
     * Static and shared by the whole process: setKey changes the key for every later one-argument
     * call.
     */
    private static String key = "YOUR_DEFAULT_KEY";

    public static final String decrypt(String bs) {
        return decrypt(bs, key);
    }

    /**
     * 解密字符串
     *
     * @param content 密码对应的密文
     * @param password 密码
     * @return 解密错误的话返回 null
     */
    public static final String decrypt(String content, String password) {
        if (content == null) {
            return null;
        }
        try {
            byte[] bs = ByteCodec.decode(content);
            byte[] cipherBs = bs;
            cipherBs = xor(cipherBs, password.getBytes("utf-8"));
            return new String(cipherBs, "utf-8");
        } catch (Exception e) {
            Logger.error("test_decrypt", "解密错误", e.getMessage());
            return null;
        }
    }

    public static final byte[] xor(byte[] cipherBs, byte b) {
        byte[] result = new byte[cipherBs.length];
        for (int i = 0; i < cipherBs.length; i++) {
            result[i] = (byte) (cipherBs[i] ^ b);
        }
        return result;
    }

    /**
     * Applies each key byte in turn to the whole array, so every output byte is the input byte
     * XORed with all key bytes together: key bytes 0x0F and 0x03 act as 0x0C, turning 0x41 into
     * 0x4D. An empty key returns the input array itself.
     */
    public static final byte[] xor(byte[] cipherBs, byte[] password) {
        for (int i = 0; i < password.length; i++) {
            cipherBs = xor(cipherBs, password[i]);
        }
        return cipherBs;
    }

    public static final String encrypt(String src) {
        return encrypt(src, key);
    }

    /**
     * 加密字符串
     *
     * @param src 明文
     * @param password 密码
     * @return 密文 异常返回 null
     */
    public static final String encrypt(String src, String password) {
        try {
            byte[] srcBs = src.getBytes("utf-8");
            byte[] bs = xor(srcBs, password.getBytes("utf-8"));
            String result = ByteCodec.encode(bs);
            Logger.debug("test_encrypt", "加密结果", src, result);
            return result;
        } catch (Exception e) {
            Logger.error("test_encrypt", "加密错误", e.getMessage());
            return null;
        }
    }

    /**
     * 函数用于设置默认密钥
     *
     * @param key 默认密钥
     */
    public static final void setKey(String key) {
        XorCipher.key = key;
    }
}
