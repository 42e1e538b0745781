package com.alravo.core.segment;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;

import s8.StringsKt;

public final class StrictHlsSegmentIdGenerator implements HlsSegmentIdGenerator {
    /**
     * @return A string in the format, segment url or segment url with range.
     */
    @Override
    public String onSegmentId(String streamId, long sn, String url, String range) {
        Intrinsics.checkNotNullParameter(streamId, "streamId");
        Intrinsics.checkNotNullParameter(url, "segmentUrl");

        if (StringsKt.p0(url, "?")) {
            url = url.substring(0, StringsKt.w0(url, '?', 0, false, 6));
            Intrinsics.checkNotNullExpressionValue(url, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        // The check is case-sensitive, so a url starting with "HTTP" keeps its scheme.
        if (StringsKt.startsWith(url, "http", false)) {
            Pattern compile = Pattern.compile("(http|https):\\/\\/");
            Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
            url = compile.matcher(url).replaceFirst("");
            Intrinsics.checkNotNullExpressionValue(url, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
        }
        if (range != null) {
            return url + "|" + range;
        }
        return url;
    }
}
