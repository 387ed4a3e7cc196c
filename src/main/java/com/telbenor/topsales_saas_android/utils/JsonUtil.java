package com.telbenor.topsales_saas_android.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * The bean read from the text, or null when the text is missing or does not parse.
     */
    public static <T> T parseJsonToBean(String json, Class<T> clazz) {
        try {
            return json == null ? null : gson.fromJson(json, clazz);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }
}
