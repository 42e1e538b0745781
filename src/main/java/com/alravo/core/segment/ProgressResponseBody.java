/*
 * Wraps an OkHttp response body so its bytes are read through a ProgressSource that reports chunks
 * to the progress listener, while length and media type come straight from the wrapped body.
 */
package com.alravo.core.segment;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
    public final ResponseBody responseBody;
    public final ProgressListener progressListener;
    public BufferedSource source;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
        super();
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    public final ResponseBody getResponseBody() {
        return this.responseBody;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // The wrapping source is built once and cached, so repeated source() calls share one read
        // position and one byte counter.
        if (source == null) {
            source = Okio.buffer(new ProgressSource(this, responseBody.source()));
        }
        return source;
    }
}
