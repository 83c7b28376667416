package app.codec;

import java.nio.charset.StandardCharsets;

/**
 * Turns the cipher's bytes into text and back, one character per byte (ISO-8859-1), so any bytes come back unchanged.
 */
public final class ByteCodec {

    public static byte[] decode(String text) {
        // A char above 255 has no byte and becomes '?', so only encode's output round-trips.
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public static String encode(byte[] bytes) {
        return new String(bytes, StandardCharsets.ISO_8859_1);
    }
}
