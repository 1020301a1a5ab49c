package com.galvonex.ottPlayer.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * Gson Typed Mapping Bean.
 */
public abstract class GsonMapper {

    public GsonMapper() {
    }

    /**
     * Returns null when root passes neither isJsonPrimitive() nor isJsonObject(). The primitive branch parses json.toString()
     * again instead of using root.
     */
    public static Object fromJson(Gson gson, Object json, Class type) {
        JsonElement root = gson.toJsonTree(json);
        Object bean;

        if (root.isJsonPrimitive()) {
            bean = gson.fromJson(json.toString(), type);
        } else if (root.isJsonObject()) {
            bean = gson.fromJson(root.getAsJsonObject(), type);
        }else {
            bean = null;
        }

        return bean;
    }
}
