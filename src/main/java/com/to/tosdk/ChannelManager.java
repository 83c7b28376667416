/*
 * Stores the attribution the server matched for this install in the "sp_name_channel_info"
 * SpStore. Each of the five arguments is put under its own fixed key, so each call overwrites all
 * five values.
 */
package com.to.tosdk;

import app.util.SpStore;

/**
 * Keeps the attribution the server matched for this install.
 */
public class ChannelManager {

    public static void saveChannelInfo(boolean isMatched, String channel, String adChannel, String adPlatform,
                                       String unionSite) {
        SpStore store = SpStore.open("sp_name_channel_info");
        store.put("is_matched", isMatched);
        store.put("channel", channel);
        store.put("ad_channel", adChannel);
        store.put("ad_platform", adPlatform);
        store.put("union_site", unionSite);
    }
}
