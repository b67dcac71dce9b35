/*
 * Persists simple values and Gson-serialized objects through a lazily created, process-wide
 * AppPreferences wrapper bound to the application context. Objects are stored as JSON strings
 * under the same keys plain strings use.
 */
package com.branotro.deliver.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.branotro.deliver.app.KpApplication;

import net.grandcentrix.tray.AppPreferences;

/**
 * 持久化单例类
 */
public class SpUtils {

    private static SpUtils instance;

    private AppPreferences prefs;

    private SpUtils() {
        this.prefs = new AppPreferences(KpApplication.getInstance());
    }

    /**
     * Synchronized so concurrent first calls share a single instance.
     */
    public static synchronized SpUtils getInstance() {
        if (instance == null) {
            instance = new SpUtils();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        // A missing key reads as 0, the same as a stored 0.
        return this.prefs.getInt(key, 0);
    }

    /**
     * Missing, empty or malformed JSON all return null; a new Gson is built on each call.
     */
    public <T> T getObject(String key, Class<T> classOfT) {
        Gson gson = new Gson();
        String json = getString(key);
        if (!TextUtils.isEmpty(json)) {
            try {
                return gson.fromJson(json, classOfT);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return this.prefs.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        this.prefs.put(key, value);
    }

    public void putInt(String key, int value) {
        this.prefs.put(key, value);
    }

    public void putString(String key, String value) {
        this.prefs.put(key, value);
    }

    public void putObject(String key, Object value) {
        Gson gson = new Gson();
        // A null value stores an empty string, which getObject later reads back as null.
        if (value != null)
            putString(key, gson.toJson(value));
        else
            putString(key, "");
    }
}
