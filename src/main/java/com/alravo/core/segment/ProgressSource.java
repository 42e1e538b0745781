/*
 * Counts and copies every byte read from the wrapped OkHttp source into a 192000-byte ring buffer.
 * While more than 64000 bytes are buffered, it passes them to the body's progress listener in
 * 64000-byte chunks. On close, the remainder goes out as the final chunk if the byte count matches
 * the declared content length; otherwise an error is reported instead.
 */
package com.alravo.core.segment;

import java.io.IOException;
import java.nio.ByteBuffer;

import com.alravo.core.utils.RingBuffer;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ProgressSource extends ForwardingSource {
    public long bytesRead;
    public final RingBuffer packetBuffer;
    public final long totalBytes;
    public volatile boolean closed;

    public final ProgressResponseBody body;

    public ProgressSource(ProgressResponseBody body, Source delegate) {
        super(delegate);
        this.body = body;
        this.totalBytes = body.getResponseBody().contentLength();
        packetBuffer = new RingBuffer(192000);
    }

    @Override
    public void close() throws IOException {
        super.close();
        // super.close runs on every call, but the final report is sent only once.
        if (closed) return;
        closed = true;
        if (bytesRead != totalBytes) {
            body.progressListener
                    .onError("ProgressResponseBody totalBytesRead " + bytesRead + " total " + totalBytes);
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(packetBuffer.read(packetBuffer.available()));
            body.progressListener.update(byteBuffer, true, String.valueOf(body.responseBody.contentType()));
        }
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        if (byteCount == -1L) {
            body.progressListener.onError("ProgressResponseBody byteCount is " + byteCount);
            return 0;
        }
        long read = super.read(sink, byteCount);
        // With a declared length of zero, nothing is counted or buffered.
        if (totalBytes == 0) return read;
        if (read <= 0) return read;
        bytesRead += read;
        var sourceBuffer = new Buffer();
        // The bytes just read sit at the tail of sink, so they are copied starting at sink.size()
        // - read.
        sink.copyTo(sourceBuffer, sink.size() - read, read);
        var src = sourceBuffer.readByteArray();
        if (!packetBuffer.write(src, (int) read)) {
            body.progressListener
                    .onError("ProgressResponseBody byteBuffer state is wrong");
            return read;
        }
        // emit full packets; the remainder stays buffered until close
        while ((packetBuffer.available() - 64000) > 0) {
            // The loop needs strictly more than 64000 buffered bytes, e.g. 130000 emits two chunks
            // and keeps 2000, while exactly 64000 waits for close.
            ByteBuffer byteBuffer = ByteBuffer.wrap(packetBuffer.read(64000));
            body.progressListener.update(byteBuffer, false, String.valueOf(body.responseBody.contentType()));
        }
        return read;
    }
}
