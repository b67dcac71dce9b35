/*
 * Parses JSON into an instance of the given class through one shared Gson; malformed input makes
 * Gson throw.
 */
package com.branotro.deliver.utils;

import com.google.gson.Gson;

public final class JsonUtils {

    private static Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> cls) {
        T result = null;
        if (gson != null) {
            result = gson.fromJson(json, cls);
        }

        return result;
    }
}
