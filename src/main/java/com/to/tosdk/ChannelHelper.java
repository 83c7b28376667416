package com.to.tosdk;

import java.util.Locale;

/**
 * Maps a channel name to the ad platform whose attribution SDK serves it: a channel names its
 * platform, e.g. "jrtt_01", "gdt", "kuaishou_2", "pdd".
 */
public class ChannelHelper {

    private static boolean has(String channel, String... names) {
        // A null channel matches no platform.
        if (channel == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String c = channel.toLowerCase(Locale.ROOT);
        for (String name : names) {
            // Matching is by prefix, so "gdt_2" matches while "my_gdt" does not. "ks" matches any
            // channel that begins with those letters.
            if (c.startsWith(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isJrttChannel(String channel) {
        return has(channel, "jrtt", "toutiao");
    }

    public static boolean isGdtChannel(String channel) {
        return has(channel, "gdt", "tencent");
    }

    public static boolean isKshouChannel(String channel) {
        return has(channel, "ks", "kuaishou");
    }

    public static boolean isPddChannel(String channel) {
        return has(channel, "pdd");
    }

    /**
     * Whether this install's channel may not start the app. Neither the host's config nor the
     * server names a blocked channel, so none is.
     */
    public static boolean isBlocked() {
        return false;
    }
}
