package com.alravo.core.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The name under which the engine's Java and Kotlin files call the helpers of CoreUtils.kt. */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static String base64Decode(String text) {
        // Malformed Base64 throws IllegalArgumentException. The decoded bytes are read as UTF-8.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
