/*
 * Picks the data-channel scheduler for a stream: HLS streams get an HlsScheduler and DASH streams
 * a DashP2pLoader, each built from the same config, statistics listener and auto-disconnect flag.
 */
package com.alravo.core.p2p;

import com.alravo.core.dash.DashP2pLoader;
import com.alravo.core.hls.HlsScheduler;
import com.alravo.core.tracking.StreamingType;
import m6.l_2;

public final class P2pLoaderFactory {
    public static final DataChannelScheduler create(
            StreamingType streamingType,
            P2pConfig config,
            P2pStatisticsListener listener,
            boolean autoDisconnect
    ) {
        l_2.l(streamingType, "streamingType");
        l_2.l(config, "config");
        switch (streamingType) {
            case HLS:
                return new HlsScheduler(config, listener, autoDisconnect);
            case DASH:
                return new DashP2pLoader(config, listener, autoDisconnect);
            default:
                // Any other streaming type fails at runtime, so a new type needs its own case
                // here.
                throw new RuntimeException("Not yet implemented");
        }
    }
}
