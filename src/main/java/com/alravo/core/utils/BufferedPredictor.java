package com.alravo.core.utils;

import com.alravo.core.logger.Logger;

public final class BufferedPredictor {
    public static final Companion Companion = new Companion();
    public long bufferedMillis;
    public long lastResetTime;

    public final long getRemainingDelay() {
        long elapsedTime = System.currentTimeMillis() - this.lastResetTime;
        long remainingDelay = this.bufferedMillis - elapsedTime;
        if (remainingDelay < 0) {
            reset();
            return 0L;
        }
        long totalDelay = remainingDelay + 1500;
        return totalDelay;
    }

    public final void addBuffered(long bufferedTime) {
        this.bufferedMillis += bufferedTime;
    }

    public final void reset() {
        Logger.info("BufferedPredictor reset");
        this.lastResetTime = System.currentTimeMillis();
        this.bufferedMillis = 0L;
    }

    public static final class Companion extends LazyValue<BufferedPredictor> {

        @Override
        public k8.a_2 createInitializer() {
            return BufferedPredictorCreator.INSTANCE;
        }
    }
}
