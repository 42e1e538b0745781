/*
 * Models a DASH media segment. The constructor first asks the config's DASH id generator for an id
 * built from the url and range. It then passes that id to the base class with a fixed sequence
 * number of -1 and keeps the range for getRange. The default content type is a mutable static
 * shared by all instances. Content type access goes through the base class.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.P2pConfig;

import kotlin.jvm.internal.Intrinsics;

public class DashSegment extends SegmentBase {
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
     * This is public and static, so a value set through setDefaultContentType or by direct
     * assignment is what every later getDefaultContentType call returns.
     */
    public static String defaultContentType = "video/mp4";
    private final String range;

    public DashSegment(int streamId, String url, String range, P2pConfig config) {
        // The id is computed in a static helper because the base constructor call must come first,
        // so no instance state can be used.
        super(-1L, resolveSegmentId(url, range, config), streamId, url, null, 16, null);
        this.range = range;
    }

    @Override
    public String getContentType() {
        return super.getContentType();
    }

    public final String getRange() {
        return this.range;
    }

    // Runs the parameter checks and asks the configured generator before the super call
    private static String resolveSegmentId(String url, String range, P2pConfig config) {
        Intrinsics.checkNotNullParameter(url, "urlString");
        Intrinsics.checkNotNullParameter(config, "config");
        // There is no fallback here, so whatever the generator returns becomes the segment id;
        // range is passed on even when null.
        return config.getDashSegmentIdGenerator().onSegmentId(url, range);
    }

    @Override
    public void setContentType(String contentType) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        super.setContentType(contentType);
    }

    @Override
    public String toString() {
        // The url and range are left out, so two segments with equal SN and id print the same.
        return "DashSegment{, " +
                "SN=" + getSN() +
                ", " +
                "segId='" + getSegId() + "'}";
    }

    public static final class Companion {
    }
}
