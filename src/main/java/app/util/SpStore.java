/*
 * Wraps one SharedPreferences file opened by name through the tracked application. The typed
 * getters return fixed defaults (empty string, false, 0) unless a default is passed in. Every
 * write uses apply, so later reads see the new value at once while the disk write happens in the
 * background.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.tracker.ActivityTracker;

/**
 * A named store of key/value pairs kept in the application's SharedPreferences, so what is put
 * is there for every later store of the same name, across restarts.
 */
public class SpStore {
    private final SharedPreferences prefs;

    private SpStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Needs the application set into ActivityTracker. */
    public static SpStore open(String name) {
        // Opened in private mode. Every call with the same name reaches the same preferences file,
        // so stores opened with one name share their data.
        return new SpStore(ActivityTracker.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public String getString(String key) {
        // Reading a key that was stored with a different type throws ClassCastException.
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        // Same as putString; the put overloads choose the storage type from the value's type.
        putString(key, value);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key) {
        // Pairs with putLong; returns 0 when the key is absent.
        return prefs.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void clear() {
        // Removes every key in this name's file, not just the keys this code wrote.
        prefs.edit().clear().apply();
    }
}
