/*
 * Extends LoaderCallback with a method that receives a segment response as a stream, together with
 * its content type, length and response info.
 */
package com.alravo.core.segment;

import com.alravo.core.p2p.LoaderCallback;

import java.io.InputStream;

public interface SegmentLoaderCallback extends LoaderCallback {
    void onResponseStream(InputStream is, String httpContentType, long contentLength, ResponseInfo info);
}
