package com.alravo.core.p2p;

import com.alravo.core.segment.HlsSegmentIdGenerator;
import com.alravo.core.tracking.TrackerZone;
import com.alravo.core.utils.LogLevel;

import java.util.concurrent.TimeUnit;

/** Stand-in for the P2P engine's configuration, made with its Builder. */
public final class P2pConfig {
    private final Builder values;

    private P2pConfig(Builder values) {
        this.values = values;
    }

    /** The settings the app gives the engine. */
    public static final class Builder {
        private boolean logEnabled;
        private LogLevel logLevel;
        private boolean p2pEnabled;
        private TrackerZone trackerZone;
        private int maxPeerConnections;
        private boolean wifiOnly;
        private boolean useHttpRange;
        private boolean setTopBox;
        private long downloadTimeoutMs;
        private long dcDownloadTimeoutMs;
        private String tag;
        private long httpLoadTime;
        private HlsSegmentIdGenerator hlsSegmentIdGenerator;

        public Builder logEnabled(boolean enabled) {
            this.logEnabled = enabled;
            return this;
        }

        public Builder logLevel(LogLevel level) {
            this.logLevel = level;
            return this;
        }

        public Builder p2pEnabled(boolean enabled) {
            this.p2pEnabled = enabled;
            return this;
        }

        public Builder trackerZone(TrackerZone zone) {
            this.trackerZone = zone;
            return this;
        }

        public Builder maxPeerConnections(int count) {
            this.maxPeerConnections = count;
            return this;
        }

        public Builder wifiOnly(boolean only) {
            this.wifiOnly = only;
            return this;
        }

        public Builder useHttpRange(boolean use) {
            this.useHttpRange = use;
            return this;
        }

        public Builder isSetTopBox(boolean setTopBox) {
            this.setTopBox = setTopBox;
            return this;
        }

        public Builder downloadTimeout(long timeout, TimeUnit unit) {
            this.downloadTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder dcDownloadTimeout(long timeout, TimeUnit unit) {
            this.dcDownloadTimeoutMs = unit.toMillis(timeout);
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder httpLoadTime(long ms) {
            this.httpLoadTime = ms;
            return this;
        }

        public Builder hlsSegmentIdGenerator(HlsSegmentIdGenerator generator) {
            this.hlsSegmentIdGenerator = generator;
            return this;
        }

        public P2pConfig build() {
            return new P2pConfig(this);
        }
    }
}
