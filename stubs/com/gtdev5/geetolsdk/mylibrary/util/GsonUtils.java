// Stand-in for the vendor SDK GsonUtils: parses JSON text with Gson. Bad or null input gives null.
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T getFromClass(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses a JSON array string into a list of clazz. */
    public static <T> List<T> getFromList(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            List<T> list = new ArrayList<>();
            for (JsonElement e : array) {
                list.add(GSON.fromJson(e, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
