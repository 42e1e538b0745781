package com.alravo.sdk;

import android.content.Context;

import com.alravo.core.p2p.EngineExceptionListener;
import com.alravo.core.p2p.P2pConfig;

/**
 * Stand-in for the P2P streaming engine's entry point: it keeps the configuration and the exception listener the
 * app hands in and joins no swarm, so the players load every stream straight from its source.
 */
public final class AlraVo {
    private static P2pConfig config;
    private static EngineExceptionListener exceptionListener;

    private AlraVo() {
    }

    public static void init(Context context, String token, P2pConfig p2pConfig) {
        config = p2pConfig;
    }

    public static void registerExceptionListener(EngineExceptionListener listener) {
        exceptionListener = listener;
    }
}
