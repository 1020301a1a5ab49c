/*
 * Converts loosely typed values into typed objects by turning them into a Gson tree and reading
 * that tree back as the requested class.
 */
package com.galvonex.ottPlayer.menu.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class GsonMapper {

    @NotNull
    public static <T> List<T> toList(@NotNull Gson gson, Object object, Class<T> t) {
        JsonElement element = gson.toJsonTree(object);
        List<T> list = new ArrayList<>();
        // A JSON array yields one element per entry, a single object yields a one-element list,
        // and anything else, including null, yields an empty list.
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                T object1 = gson.fromJson(array.get(i), t);
                list.add(object1);
            }
        } else if (element.isJsonObject()) {
            T object1 = gson.fromJson(element.getAsJsonObject(), t);
            list.add(object1);
        }
        return list;
    }

    @Nullable
    public static <T> T toObject(@NotNull Gson gson, Object object, Class<T> t) {
        JsonElement element = gson.toJsonTree(object);
        // A primitive is parsed from its toString(), so a String holding JSON text such as
        // {"id":1} becomes a T; arrays and null input give null.
        if (element.isJsonPrimitive()) {
            return gson.fromJson(object.toString(), t);
        } else if (element.isJsonObject()) {
            T object1 = gson.fromJson(element.getAsJsonObject(), t);
            return object1;
        } else {
            return null;
        }
    }

    /**
     * The caller's token names the type to read, e.g. new TypeToken<List<Content>>() {}.
     */
    @Nullable
    public static <T> T toObject(@NotNull Gson gson, String object, @NotNull TypeToken<T> type) {
        return gson.fromJson(object, type);
    }
}
