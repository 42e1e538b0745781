package com.alravo.core.utils;

import okhttp3.OkHttpClient;

public final class HttpClientBase {
    public static final Companion Companion = new Companion();
    public static final k8.a_2 creator = HttpClientBaseCreator.INSTANCE;

    public static final class Companion extends LazyValue<OkHttpClient> {
        @Override
        public k8.a_2 createInitializer() {
            return HttpClientBase.creator;
        }

        public final OkHttpClient getClient() {
            return getValue();
        }
    }

}
