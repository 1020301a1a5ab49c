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
     * Returns null when root passes neither h() nor f(). The h() branch parses json.toString()
     * again instead of using root.
     */
    public static Object fromJson(Gson gson, Object json, Class type) {
        JsonElement root = gson.A(json);
        Object bean;

        if (root.h()) {
            bean = gson.l(json.toString(), type);
        } else if (root.f()) {
            bean = gson.h(root.b(), type);
        }else {
            bean = null;
        }

        return bean;
    }
}
