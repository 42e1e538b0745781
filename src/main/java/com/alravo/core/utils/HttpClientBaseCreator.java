package com.alravo.core.utils;

import m6.l_2;

import okhttp3.OkHttpClient;

public final class HttpClientBaseCreator extends l8.g_2 implements k8.a_2 {
    public static final HttpClientBaseCreator INSTANCE = new HttpClientBaseCreator();

    public HttpClientBaseCreator() {
        super(0);
    }

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient build = new OkHttpClient.Builder().build();
        l_2.k(build, "builder.build()");
        return build;
    }
}
