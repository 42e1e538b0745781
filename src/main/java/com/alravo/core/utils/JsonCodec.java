package com.alravo.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import m6.l_2;

public final class JsonCodec {
    public static final JsonCodec INSTANCE = new JsonCodec();

    public static final Gson gson = new Gson();

    public final <T> T fromJson(String json, Class<T> clazz) {
        l_2.l(clazz, "clazz");
        Gson instance = gson;
        l_2.l(instance, "gson");
        try {
            return instance.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public final <T> List<T> fromJsonArray(JsonArray array, Class<T> cls) {
        l_2.l(array, "array");
        l_2.l(cls, "cls");
        ArrayList arrayList = new ArrayList();
        Iterator<JsonElement> iterator = array.iterator();
        while (iterator.hasNext()) {
            JsonElement element = iterator.next();
            arrayList.add(gson.fromJson(element, cls));
        }
        return arrayList;
    }

}
