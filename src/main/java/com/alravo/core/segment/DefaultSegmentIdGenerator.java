/*
 * Makes a segment id from stream id and sequence number, e.g. "live" and 42 give "live-42".
 */
package com.alravo.core.segment;

public final class DefaultSegmentIdGenerator implements HlsSegmentIdGenerator {

    @Override
    public String onSegmentId(String streamId, long sn, String segmentUrl, String hlsTag) {
        return streamId + "-" + sn;
    }
}
