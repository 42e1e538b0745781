package com.alravo.core.utils;

public final class FixedThreadPoolCreator extends l8.g_2 implements k8.a_2 {
    public static final FixedThreadPoolCreator INSTANCE = new FixedThreadPoolCreator();

    public FixedThreadPoolCreator() {
        super(0);
    }

    @Override
    public final FixedThreadPool invoke() {
        return new FixedThreadPool();
    }
}
