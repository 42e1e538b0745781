package com.alravo.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import m6.l_2;

public final class JsonUtils {
    public static final boolean hasKey(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return jsonObject.get(str) != null;
    }

    public static final boolean getBoolean(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return ((Boolean) getOrElse(false, new AsBooleanFactory(jsonObject.get(str)))).booleanValue();
    }

    public static final JsonObject getJsonObject(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        JsonObject asJsonObject = jsonObject.getAsJsonObject(str);
        return asJsonObject == null ? new JsonObject() : asJsonObject;
    }

    public static final JsonArray getJsonArray(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        JsonArray asJsonArray = jsonObject.getAsJsonArray(str);
        return asJsonArray == null ? new JsonArray() : asJsonArray;
    }

    public static final float getFloat(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return ((Number) getOrElse(Float.valueOf(0.0f), new AsFloatFactory(jsonObject.get(str)))).floatValue();
    }

    public static final int getInt(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return ((Number) getOrElse(0, new AsIntFactory(jsonObject.get(str)))).intValue();
    }

    public static final long getLong(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return ((Number) getOrElse(0L, new AsLongFactory(jsonObject.get(str)))).longValue();
    }

    public static final String getString(JsonObject jsonObject, String str) {
        l_2.l(jsonObject, "<this>");
        l_2.l(str, "key");
        return (String) getOrElse(null, new AsStringFactory(jsonObject.get(str)));
    }

    public static final <T> T getOrElse(T t, k8.a_2 factory) {
        l_2.l(factory, "action");
        try {
            T t2 = (T) factory.invoke();
            return t2 == null ? t : t2;
        } catch (Exception e) {
            e.printStackTrace();
            return t;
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
        String asString = toJsonString(any);
        JsonObject fromJson = asString == null ? null : JsonCodec.INSTANCE.fromJson(asString, JsonObject.class);
        return fromJson == null ? new JsonObject() : fromJson;
    }

    public static final JsonObject parseObject(String str) {
        l_2.l(str, "<this>");
        JsonObject fromJson = JsonCodec.INSTANCE.fromJson(str, JsonObject.class);
        return fromJson == null ? new JsonObject() : fromJson;
    }
}
