/*
 * Builds random strings from a shared SecureRandom, with each of the 36 lowercase letters and
 * digits equally likely at every position. A length of 0 gives an empty string.
 */
package app.util;

import java.security.SecureRandom;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Letters and digits, e.g. for request and trace ids. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
