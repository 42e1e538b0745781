package com.alravo.core.utils;

public final class BufferedPredictorCreator extends l8.g_2 implements k8.a_2 {
    public static final BufferedPredictorCreator INSTANCE = new BufferedPredictorCreator();

    public BufferedPredictorCreator() {
        super(0);
    }

    @Override
    public final BufferedPredictor invoke() {
        return new BufferedPredictor();
    }
}
