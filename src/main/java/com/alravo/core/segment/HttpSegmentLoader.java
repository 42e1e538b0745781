/*
 * Starts an asynchronous GET for one media segment over OkHttp and reports through the given
 * LoaderCallback, first with the headers and then with the whole body, an input stream, or a
 * failure. A per-call client is derived from the supplied or shared client. When progress is off
 * and streaming is on, an interceptor routes the body through ProgressResponseBody. Its listener
 * collects chunks in a ResponseInfo. That ResponseInfo sits in a one-slot array that the response
 * callback fills, and the final chunk triggers joining all chunks into one onResponse.
 */
package com.alravo.core.segment;

import com.alravo.core.logger.LogConfig;
import com.alravo.core.logger.Logger;
import com.alravo.core.p2p.LoaderCallback;
import com.alravo.core.p2p.StreamListener;
import com.alravo.core.utils.UnsafeHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpSegmentLoader {

    /**
     * Returns the enqueued call so the caller can cancel it; a non-null okHttpClient must be an
     * OkHttpClient because it is cast to build the per-call copy, and readTimeout is in
     * milliseconds.
     */
    public static final Call loadSegment(
            SegmentBase segment,
            Map<String, String> headers,
            LoaderCallback callback,
            Call.Factory okHttpClient,
            boolean stream,
            Long readTimeout,
            boolean enableProgress
    ) {
        String url = segment.getUrlString();
        long sn = segment.getSN();
        int level = segment.getLevel();
        String segId = segment.getSegId();
        var msg = "httploader load segment url: " + url;
        // The Range header is only logged here; it is sent along with the other headers below.
        var hasRangeHeader = (headers != null && headers.containsKey("Range"));
        if (hasRangeHeader) {
            msg += " range " +
                    headers.get("Range");
        }
        if (LogConfig.isDebugEnabled()) {
            Logger.debug(msg, new Object[0]);
        }
        final long startTime = System.currentTimeMillis();
        // shared between the progress listener and the response callback
        final ResponseInfo[] responseRef = new ResponseInfo[1];
        // The listener only accumulates once the stream branch of onResponse has stored a
        // ResponseInfo; before that, or when the content length is not positive, update drops
        // chunks and never calls onResponse.
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onError(String reason) {
                Logger.error(reason);
                callback.onFailure(segment.getSegId(), 0, false);
                // Clearing the slot makes later update calls drop their chunks and suppresses the
                // final onResponse.
                responseRef[0] = null;
            }

            @Override
            public void update(ByteBuffer buffer, boolean done, String contentType) {
                ResponseInfo responseInfo = responseRef[0];
                if (responseInfo != null) {
                    synchronized (responseInfo) {
                        if (buffer.hasRemaining()) {
                            if (done) {
                                responseInfo.isComplete = true;
                            }
                            synchronized (responseInfo.listeners) {
                                responseInfo.bufferList.add(buffer);
                                for (StreamListener streamListener : responseInfo.listeners) {
                                    // Each listener gets its own duplicate, so reading it does not
                                    // move the position of the buffer kept in bufferList, which
                                    // the final join still needs intact.
                                    var bytes = buffer.duplicate();
                                    streamListener.onData(bytes, responseInfo.isComplete);
                                }
                            }
                            // After the last chunk the listeners are dropped, since nothing more
                            // will be sent to them.
                            if (responseInfo.isComplete) {
                                responseInfo.listeners.clear();
                            }
                        }
                    }
                }

                // Joins the collected chunks in order, e.g. 64000, 64000 and 2000 bytes give a
                // 130000-byte array; put advances each stored buffer to its end.
                if (done && responseRef[0] != null) {
                    ResponseInfo completed = responseRef[0];
                    Iterable list = completed.bufferList;
                    int totalSize = 0;
                    for (Object ele : list) {
                        totalSize += ((ByteBuffer) ele).remaining();
                    }
                    ByteBuffer buffer2 = ByteBuffer.allocate(totalSize);
                    for (Object element : list) {
                        buffer2.put((ByteBuffer) element);
                    }
                    byte[] bytes = buffer2.array();
                    var elapseTime = System.currentTimeMillis() - startTime;
                    callback.onResponse(bytes, contentType, elapseTime);
                }
            }
        };

        // Without a client, the shared one from UnsafeHttpClient.instance is used as the base.
        if (okHttpClient == null) {
            okHttpClient = UnsafeHttpClient.instance.client;
        }

        // newBuilder gives a client that shares the base client's connection pool and dispatcher,
        // so the interceptor and timeout below affect only this request.
        OkHttpClient.Builder builder = ((OkHttpClient) okHttpClient).newBuilder();
        // With progress disabled, the interceptor wraps streamed bodies in ProgressResponseBody;
        // with progress enabled, progress comes from ProgressInputStream in onResponse instead.
        if (!enableProgress) {
            builder.addInterceptor(chain -> interceptResponse(stream, listener, chain));
        }

        if (readTimeout != null) {
            builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
        }

        OkHttpClient client = builder.build();
        // User-Agent is removed and no-store keeps the response out of the HTTP cache; headers
        // from the map are added afterwards, so a User-Agent entry there is still sent.
        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .cacheControl(new CacheControl.Builder().noStore().build())
                .method("GET", null);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder = requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = requestBuilder.build();

        var call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call ends silently; other transport errors report status 0.
                if (call.isCanceled()) return;
                e.printStackTrace();
                callback.onFailure(segment.getSegId(), 0, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The fallback content type depends on the segment class and stays empty for any
                // other type.
                String defaultContentType = "";
                if (segment instanceof DashSegment) {
                    defaultContentType = DashSegment.defaultContentType;
                } else if (segment instanceof HlsSegment) {
                    defaultContentType = HlsSegment.defaultContentType;
                }
                try {
                    var contentType = "";
                    var header = response.header("content-type", defaultContentType);
                    if (header != null) {
                        contentType = header;
                    }

                    var totalSize = 0L;
                    // A Content-Range such as bytes 0-99/1000 yields a total of 1000; a missing
                    // header, a * total or a value without exactly one slash leaves 0, and a
                    // non-numeric total throws into the catch below.
                    String contentRange = response.header("Content-Range");
                    if (contentRange != null) {
                        String[] parts = contentRange.split("/", -1);
                        if (parts.length == 2 && !"*".equals(parts[1])) {
                            totalSize = Long.parseLong(parts[1]);
                        }
                    }

                    var responseBody = response.body();
                    if (responseBody == null) {
                        throw new Exception("response body is null");
                    }
                    var contentLength = responseBody.contentLength();
                    // onHeader comes before any body data; the content length is -1 when the
                    // server did not state it.
                    callback.onHeader(contentType, contentLength, totalSize);
                    if (stream) {
                        // A ResponseInfo exists only for a positive length, so only then are
                        // progress chunks collected; otherwise null is handed to the callback.
                        if (contentLength > 0) {
                            responseRef[0] = new ResponseInfo(sn, level, segId, (int) contentLength);
                        }
                        // In streaming mode the callback must be a SegmentLoaderCallback, or the
                        // cast throws into the catch; the stream and response are left open for
                        // the callback to consume.
                        InputStream stream = null;
                        if (!enableProgress) {
                            stream = responseBody.byteStream();
                        } else {
                            InputStream origStream = responseBody.byteStream();
                            stream = new ProgressInputStream(origStream, contentLength, contentType, listener);
                        }
                        ((SegmentLoaderCallback) callback).onResponseStream(stream, contentType, contentLength, responseRef[0]);
                    } else {
                        // The whole body is read into memory and closed; a result that arrives
                        // after cancellation is dropped.
                        byte[] data = responseBody.bytes();
                        responseBody.close();
                        if (!call.isCanceled()) {
                            long elapseTime = System.currentTimeMillis() - startTime;
                            callback.onResponse(data, contentType, elapseTime);
                        }
                    }
                } catch (Exception e) {
                    // Any failure after the response arrived closes it and reports its HTTP status
                    // code.
                    e.printStackTrace();
                    response.close();
                    callback.onFailure(segment.getSegId(), response.code(), false);
                }
            }
        });
        return call;
    }

    /**
     * Leaves the response unchanged for non-streamed loads or a missing body; otherwise swaps in a
     * body whose reads pass through ProgressSource.
     */
    public static final Response interceptResponse(boolean stream, ProgressListener listener, Interceptor.Chain chain)
            throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        ResponseBody body = response.body();
        if (body != null) {
            if (!stream) {
                return response;
            }
            response = response.newBuilder().body(new ProgressResponseBody(body, listener)).build();
        }
        return response;
    }
}
