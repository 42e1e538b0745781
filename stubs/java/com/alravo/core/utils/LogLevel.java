package com.alravo.core.utils;

/** Stand-in for the P2P engine's log levels. */
public enum LogLevel {
    DEBUG
}
