package com.alravo.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import m6.l_2;

public final class JsonUtils {
    public static final boolean hasKey(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return jsonObject.get(key) != null;
    }

    public static final boolean getBoolean(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return ((Boolean) getOrElse(false, new AsBooleanFactory(jsonObject.get(key)))).booleanValue();
    }

    public static final JsonObject getJsonObject(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        JsonObject asJsonObject = jsonObject.getAsJsonObject(key);
        return asJsonObject == null ? new JsonObject() : asJsonObject;
    }

    public static final JsonArray getJsonArray(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        JsonArray asJsonArray = jsonObject.getAsJsonArray(key);
        return asJsonArray == null ? new JsonArray() : asJsonArray;
    }

    public static final float getFloat(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return ((Number) getOrElse(Float.valueOf(0.0f), new AsFloatFactory(jsonObject.get(key)))).floatValue();
    }

    public static final int getInt(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return ((Number) getOrElse(0, new AsIntFactory(jsonObject.get(key)))).intValue();
    }

    public static final long getLong(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return ((Number) getOrElse(0L, new AsLongFactory(jsonObject.get(key)))).longValue();
    }

    public static final String getString(JsonObject jsonObject, String key) {
        l_2.l(jsonObject, "<this>");
        l_2.l(key, "key");
        return (String) getOrElse(null, new AsStringFactory(jsonObject.get(key)));
    }

    public static final <T> T getOrElse(T defaultValue, k8.a_2 factory) {
        l_2.l(factory, "action");
        try {
            T value = (T) factory.invoke();
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static final String toJsonString(Object any) {
        Gson gson = JsonCodec.gson;
        l_2.l(gson, "gson");
        try {
            return gson.toJson(any);
        } catch (Exception e) {
            return null;
        }
    }

    public static final JsonObject toJsonObject(Object any) {
        String json = toJsonString(any);
        JsonObject fromJson = json == null ? null : JsonCodec.INSTANCE.fromJson(json, JsonObject.class);
        return fromJson == null ? new JsonObject() : fromJson;
    }

    public static final JsonObject parseObject(String json) {
        l_2.l(json, "<this>");
        JsonObject fromJson = JsonCodec.INSTANCE.fromJson(json, JsonObject.class);
        return fromJson == null ? new JsonObject() : fromJson;
    }
}
