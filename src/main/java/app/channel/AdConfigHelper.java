/*
 * Keeps the ad source lists for each scene, fetched from the server as one JSON object and stored
 * under one preference name, one string per scene. fetchConfig wipes the store and both in-memory
 * caches, then writes every top-level key of the response as its own string. getAdConfigList reads
 * a scene first from the LRU cache, then from the store, following an optional redirect in the
 * first entry, and fills boolCache on the way. isEnabled depends on that side effect. When a
 * lookup finds nothing after a failed fetch, refreshIfStale triggers a new non-forced fetch, at
 * most once per minute.
 */
package app.channel;

import android.text.TextUtils;
import android.util.LruCache;

import app.api.model.AdSourceItem;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.util.Logger;
import app.util.SpStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigHelper {
    /**
     * Holds up to 20 scenes, and only non-empty lists are ever put here, so a scene with no
     * entries is read from the store again on each lookup.
     */
    private LruCache<String, LinkedList<AdSourceItem>> listCache = new LruCache(20);
    /**
     * True when the scene's list came from a redirect, false when it was built from the scene's
     * own entries.
     */
    private Map<String, Boolean> boolCache = new HashMap();
    /** Scenes whose redirect is being followed; reached again, such a scene takes its own entries. */
    private Set<String> redirecting = new HashSet();
    /**
     * Set when a fetch starts rather than when it finishes, so the one-minute wait in
     * refreshIfStale counts from the request.
     */
    private long lastRefreshTime;
    /**
     * Set only by a failed fetch, and cleared only by a response with non-empty data that passes
     * the forced check.
     */
    private boolean refreshPending;
    private boolean loaded;
    private boolean forceLoaded;

    public static AdConfigHelper getInstance() {
        return AdConfigHelper.InstanceHolder.instance;
    }

    /**
     * A forced fetch marks its result as final: later non-forced responses are dropped, while a
     * later forced one still replaces it.
     */
    public void fetchConfig(final boolean force) {
        this.lastRefreshTime = System.currentTimeMillis();
        ApiClient.getPayPlanScene(new ResponseCallback() {
            public void handleResponse(int code, String data) {
                if (!TextUtils.isEmpty(data)) {
                    Logger.debug(
                            "AdConfigHelper", "getPayPlanScene", force,
                            AdConfigHelper.this.forceLoaded);
                    // A non-forced fetch must not overwrite a config that a forced fetch stored
                    if (!force && AdConfigHelper.this.forceLoaded) {
                        return;
                    }

                    AdConfigHelper.this.refreshPending = false;
                    SpStore store = SpStore.open("sp_name_tosdk_ad_config");
                    // The old scenes are removed before the new JSON is parsed, so invalid JSON
                    // leaves the store empty, yet loaded is still set to true.
                    store.clear();
                    // Both caches must be emptied together with the store, or lookups would keep
                    // returning lists from the previous config.
                    AdConfigHelper.this.listCache.evictAll();
                    AdConfigHelper.this.boolCache.clear();

                    try {
                        JSONObject json = new JSONObject(data);
                        Iterator keys = json.keys();

                        while (keys.hasNext()) {
                            String key = (String) keys.next();
                            store.put(key, json.optString(key));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    AdConfigHelper.this.loaded = true;
                    if (force) {
                        AdConfigHelper.this.forceLoaded = true;
                    }
                }

            }

            @Override
            public void onSuccess(int code, Object data) {
                // The callback is raw, so the payload arrives as Object and is assumed to be a
                // String.
                this.handleResponse(code, (String) data);
            }

            @Override
            public void onFailure(int code, String message) {
                AdConfigHelper.this.refreshPending = true;
            }
        });
    }

    /**
     * Example: a fetch fails at t=0; a lookup miss at t=30s does nothing, and one at t=61s starts
     * a non-forced fetch.
     */
    private void refreshIfStale() {
        if (this.refreshPending && System.currentTimeMillis() - this.lastRefreshTime > 60000L) {
            this.fetchConfig(false);
        }

    }

    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The map is filled only inside getAdConfigList, so a lookup is run first. A scene with no
     * stored string or an empty array never gets an entry and reads as false.
     */
    public boolean isEnabled(String scene) {
        if (!this.boolCache.containsKey(scene)) {
            this.getAdConfigList(scene);
        }

        Boolean enabled = this.boolCache.get(scene);
        return enabled != null ? enabled : false;
    }

    /**
     * Returns null for an empty scene name, a missing or empty stored array, or JSON that fails
     * before the list is created. Each of these may start a refresh.
     */
    public LinkedList<AdSourceItem> getAdConfigList(String scene) {
        LinkedList list = null;
        if (!TextUtils.isEmpty(scene)) {
            list = this.listCache.get(scene);
            if (list == null) {
                String raw = SpStore.open("sp_name_tosdk_ad_config").getString(scene);
                if (!TextUtils.isEmpty(raw)) {
                    try {
                        JSONArray array = new JSONArray(raw);
                        int length = array.length();
                        if (length > 0) {
                            // The first entry may point to another scene whose list is used instead
                            String redirect = array.getJSONObject(0).optString("b5");
                            // The literal text "null" is what optString yields for a JSON null, so
                            // it is treated like an absent redirect.
                            // A scene redirecting to itself, or two scenes to each other, takes
                            // its own entries when the redirect comes back to it.
                            if (!TextUtils.isEmpty(redirect) && !"null".equals(redirect)
                                    && this.redirecting.add(scene)) {
                                // The redirected list is taken as is, from cache or store, and
                                // after the branch below it is cached under this scene's name too.
                                list = this.getAdConfigList(redirect);
                                this.redirecting.remove(scene);
                            }

                            if (list != null && !list.isEmpty()) {
                                this.boolCache.put(scene, true);
                            } else {
                                this.boolCache.put(scene, false);
                                // Entries that AdSourceItem.fromJson rejects with null are
                                // skipped, so the list can be shorter than the array.
                                list = new LinkedList();

                                for (int i = 0; i < length; ++i) {
                                    JSONObject item = array.getJSONObject(i);
                                    if (item != null) {
                                        AdSourceItem source = AdSourceItem.fromJson(item);
                                        if (source != null) {
                                            list.add(source);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (list != null && !list.isEmpty()) {
                    this.listCache.put(scene, list);
                }
            }
        }

        if (list == null) {
            this.refreshIfStale();
        }

        if (Logger.isEnabled()) {
            if (list == null) {
                Logger.debug(
                        "ToSdk", "AdConfigHelper", "getAdConfigList", scene,
                        "no matching AdConfigList");
            } else {
                Logger.debug(
                        "ToSdk", "AdConfigHelper", "getAdConfigList", scene, list.toString());
            }
        }

        return list;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once, so every caller shares one instance.
     */
    static class InstanceHolder {
        private static final AdConfigHelper instance = new AdConfigHelper();
    }
}
