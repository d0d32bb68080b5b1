/*
 * Deserializes JSON into the given type, creating a new Gson on each call.
 */
package com.pos.gvc.gvclibrary.poscalls;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonParser {
    public static <T> T fromJson2(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
