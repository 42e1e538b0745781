package com.alravo.core.utils;

import com.google.gson.JsonElement;

public final class AsBooleanFactory extends l8.g_2 implements k8.a_2 {
    public final JsonElement element;

    public AsBooleanFactory(JsonElement jsonElement) {
        super(0);
        this.element = jsonElement;
    }

    @Override
    public final Boolean invoke() {
        JsonElement jsonElement = this.element;
        if (jsonElement == null) {
            return null;
        }
        return Boolean.valueOf(jsonElement.getAsBoolean());
    }
}
