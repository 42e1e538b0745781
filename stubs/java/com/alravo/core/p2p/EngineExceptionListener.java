package com.alravo.core.p2p;

import com.alravo.core.utils.EngineException;

/** Stand-in for the P2P engine's listener of its errors, by the part that failed. */
public interface EngineExceptionListener {
    void onOtherException(EngineException exception);

    void onSchedulerException(EngineException exception);

    void onSignalException(EngineException exception);

    void onTrackerException(EngineException exception);
}
