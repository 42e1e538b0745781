package com.alravo.core.utils;

import com.google.gson.JsonElement;

public final class AsStringFactory extends l8.g_2 implements k8.a_2 {
    public final JsonElement element;

    public AsStringFactory(JsonElement jsonElement) {
        super(0);
        this.element = jsonElement;
    }

    @Override
    public final String invoke() {
        JsonElement jsonElement = this.element;
        if (jsonElement == null) {
            return null;
        }
        return jsonElement.getAsString();
    }
}
