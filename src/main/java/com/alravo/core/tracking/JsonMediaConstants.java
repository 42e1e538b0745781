package com.alravo.core.tracking;

import m6.l_2;

import com.alravo.core.utils.CoreUtils;

import okhttp3.MediaType;

public final class JsonMediaConstants {
    public static final MediaType JSON_MEDIA_TYPE;

    public static final String emptyValue = CoreUtils.base64Decode("");

    static {
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        l_2.k(mediaType, "get(\"application/json; charset=utf-8\")");
        JSON_MEDIA_TYPE = mediaType;
    }
}
