package com.alravo.core.segment;

/** Stand-in for the P2P engine's hook that names an HLS segment, so that peers holding the same segment find it. */
public interface HlsSegmentIdGenerator {
    String onSegmentId(String streamId, long sn, String segmentUrl, String range);
}
