/*
 * Wraps a response stream so the bytes read through the array read methods are counted and passed
 * to a listener. Each chunk read is copied into a 192000-byte ring buffer and drained in
 * 64000-byte packets flagged as not final. close compares the count with the expected total. On a
 * match it hands over the rest with the final flag, and otherwise it reports an error. Single-byte
 * read, skip, mark and reset go straight to the wrapped stream.
 */
package com.alravo.core.segment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import com.alravo.core.utils.RingBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class ProgressInputStream extends InputStream {
    public final InputStream inputStream;
    public final ProgressListener progressListener;
    public volatile boolean closed;
    public long bytesRead;
    public final long totalBytes;
    public final String contentType;
    public final RingBuffer buffer;

    public ProgressInputStream(InputStream bis, long totalBytes, String contentType,
                               ProgressListener progressListener) {
        super();
        Intrinsics.checkNotNullParameter(bis, "bis");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(progressListener, "progressListener");

        inputStream = bis;
        this.totalBytes = totalBytes;
        this.contentType = contentType;
        this.progressListener = progressListener;
        // 3 * 64000 = 192000 bytes, room for three listener packets.
        buffer = new RingBuffer(3 * 64000);
    }

    @Override
    public int read() throws IOException {
        // A byte taken here is not added to bytesRead and is never passed to the listener.
        return inputStream.read();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "b");
        return read(buffer, 0, buffer.length);
    }

    // Buffers what was read and hands it to the listener in packets of 64000 bytes
    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        int bytes = inputStream.read(b, off, len);
        // The end of the stream after every byte was read is not an error; close delivers the rest.
        if (bytes < 0 && totalBytes != 0 && bytesRead == totalBytes) {
            return bytes;
        }
        // A zero total or an early end-of-stream or empty read is reported as an error, yet the
        // read result is still returned to the caller.
        if (totalBytes == 0 || bytes <= 0) {
            progressListener.onError("ProgressResponseBody total " + totalBytes + " bytesRead " + bytes);
            return bytes;
        }
        bytesRead += bytes;
        // Only the bytes actually read, starting at off, are copied. A failed write is reported,
        // but the count is still returned.
        boolean res = buffer.write(Arrays.copyOfRange(b, off, off + bytes), bytes);
        if (res) {
            // The test is strictly greater, so exactly 64000 buffered bytes wait for more data or
            // close. With 130000 buffered, one packet leaves 66000, a second leaves 2000, and the
            // loop stops.
            while ((buffer.available() - 64000) > 0) {
                progressListener.update(ByteBuffer.wrap(buffer.read(64000)), false, contentType);
            }
        } else {
            progressListener.onError("ProgressResponseBody byteBuffer state is wrong");
        }
        return bytes;
    }

    @Override
    public void mark(int readLimit) {
        inputStream.mark(readLimit);
    }

    @Override
    public void reset() throws IOException {
        inputStream.reset();
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public long skip(long n) throws IOException {
        // Skipped bytes bypass the count and the buffer, like single-byte reads.
        return inputStream.skip(n);
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    @Override
    public void close() {
        // The volatile flag makes a second close a no-op, so the listener gets at most one final
        // call.
        if (closed) {
            return;
        }
        closed = true;
        // Call when completed
        if (bytesRead != totalBytes) {
            progressListener.onError("ProgressResponseBody " + "totalBytesRead " + bytesRead
                    + " total " + totalBytes);
        } else {
            // The read loop leaves at most 64000 bytes behind, so this final packet is never
            // larger than the earlier ones.
            progressListener.update(ByteBuffer.wrap(buffer.read(buffer.available())),
                    true, contentType);
        }
    }
}
