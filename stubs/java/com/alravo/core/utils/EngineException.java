package com.alravo.core.utils;

/** Stand-in for the error the P2P engine reports to its exception listener. */
public class EngineException extends Exception {
    public EngineException(Throwable cause) {
        super(cause);
    }
}
