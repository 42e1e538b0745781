/*
 * Models an HLS media segment identified by stream id and sequence number. The constructor
 * resolves the id from the config's HLS generator or the default one, passes it to the base class
 * with the sequence number, and keeps the range. The default content type is a static that is
 * separate from the DASH one. The no-argument constructor fills every field with fixed values and
 * a freshly built config.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.P2pConfig;

import kotlin.jvm.internal.Intrinsics;

public class HlsSegment extends SegmentBase {
    public static final Companion Companion = new Companion();

    public static final String getDefaultContentType() {
        Companion.getClass();
        return defaultContentType;
    }

    public static final void setDefaultContentType(String contentType) {
        Companion.getClass();
        Intrinsics.checkNotNullParameter(contentType, "<set-?>");
        defaultContentType = contentType;
    }

    /**
     * This is separate from DashSegment's static, so changing one type's default leaves the other
     * as it was.
     */
    public static String defaultContentType = "video/mp2t";
    private final String range;

    public HlsSegment(int streamId, long sn, String url, String range, P2pConfig config) {
        super(sn, resolveSegmentId(streamId, sn, url, range, config), streamId, url, null, 16, null);
        this.range = range;
    }

    @Override
    public String getContentType() {
        return super.getContentType();
    }

    public final String getRange() {
        return this.range;
    }

    // Uses the configured generator, falling back to the default one when it is absent or yields null
    private static String resolveSegmentId(int streamId, long sn, String url, String range, P2pConfig config) {
        String segmentId;
        Intrinsics.checkNotNullParameter(url, "urlString");
        Intrinsics.checkNotNullParameter(config, "config");
        HlsSegmentIdGenerator hlsSegmentIdGenerator = config.getHlsSegmentIdGenerator();
        if (hlsSegmentIdGenerator == null) {
            segmentId = null;
        } else {
            // The numeric stream id is turned into a String because the generator takes it in that
            // form, so stream 3 is passed as "3".
            segmentId = hlsSegmentIdGenerator.onSegmentId(String.valueOf(streamId), sn, url, range);
        }
        // A null id from a configured generator falls back just as a missing generator does, and a
        // new default generator is created on each call.
        return segmentId == null ? new DefaultSegmentIdGenerator().onSegmentId(String.valueOf(streamId), sn, url, range) : segmentId;
    }

    @Override
    public void setContentType(String contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        super.setContentType(contentType);
    }

    @Override
    public String toString() {
        return "HlsSegment{, " +
                "SN=" + getSN() +
                ", " +
                "segId='" + getSegId() + "'}";
    }

    public static final class Companion {
    }

    public HlsSegment() {
        // Uses stream 0, sequence number -1 and empty url and range. The id then comes from
        // whatever HLS generator the freshly built config holds, or from the default.
        this(0, -1L, "", "", new P2pConfig.Builder().build());
    }
}
