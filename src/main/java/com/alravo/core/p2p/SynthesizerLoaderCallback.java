/*
 * Receives the outcome of an HTTP range request made for a Synthesizer and feeds the data back
 * into that synthesizer's piece buffers. onHeader compares the reported lengths with the current
 * message's segmentIndex value and the expected range size, and reports a mismatch through the
 * synthesizer's listener. onResponse updates the coordinator's smoothed speed, splits the body
 * into chunks and passes each unfilled piece to receivePieceData. onFailure reports an error.
 * Every callback returns early once the synthesizer is destroyed.
 */
package com.alravo.core.p2p;

import com.alravo.core.logger.Logger;
import com.alravo.core.segment.SegmentBase;
import reflect.k_2;
import m6.l_2;

import java.nio.ByteBuffer;
import java.util.List;

public final class SynthesizerLoaderCallback implements LoaderCallback {
    public final long startTime;
    public final int expectedSize;
    public final k_2 rangeState;
    public final String range;
    public final long requestId;
    public final SegmentBase segment;
    public final Synthesizer synthesizer;

    public SynthesizerLoaderCallback(
            Synthesizer synthesizer,
            SegmentBase segment,
            long requestId,
            String range,
            k_2 rangeState,
            int expectedSize,
            long startTime
    ) {
        this.synthesizer = synthesizer;
        this.segment = segment;
        this.requestId = requestId;
        this.range = range;
        this.rangeState = rangeState;
        this.expectedSize = expectedSize;
        this.startTime = startTime;
    }

    @Override
    public void onHeader(String contentType, long contentLength, long totalSize) {
        l_2.l(contentType, "contentType");
        if (synthesizer.destroyed) return;
        boolean error = false;
        // A body whose length equals that value, with no total or a matching total, counts as the
        // whole file; setting rangeState.a to -1 makes onResponse start writing at piece 0.
        if ((int) contentLength == synthesizer.currentMsg.segmentIndex && (totalSize == 0L || (int) totalSize == synthesizer.currentMsg.segmentIndex)) {
            Logger.d("syn range request " + requestId + " resp whole ts, range " + range);
            // the server ignored the range and sent the whole file
            rangeState.a = -1;
        } else {
            // Both checks run so that each mismatch is logged, but the listener is notified at
            // most once.
            if (totalSize > 0L && (int) totalSize != synthesizer.currentMsg.segmentIndex) {
                StringBuilder sb = new StringBuilder();
                sb.append("onBodyStart fileSize ");
                sb.append(totalSize);
                sb.append(" != ");
                sb.append(synthesizer.currentMsg.segmentIndex);
                Logger.e(sb.toString());
                error = true;
            }
            if ((int) contentLength != expectedSize) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("onBodyStart size ");
                sb2.append(contentLength);
                sb2.append(" != expectedSize ");
                sb2.append(expectedSize);
                Logger.e(sb2.toString());
                error = true;
            }
            if (error) {
                synthesizer.listener.onSynthesizerError(synthesizer.currentMsg, segment);
            }
        }

    }

    @Override
    public void onResponse(byte[] data, String contentType, long contentLength) {
        l_2.l(data, "httpPayload");
        l_2.l(contentType, "contentType");
        if (synthesizer.destroyed) return;
        long sTime = System.currentTimeMillis();
        int duration = (int) (sTime - startTime);
        // avoid division by zero for very fast responses
        if (duration <= 0) duration = 1;
        // Speed is in bytes per millisecond, e.g. 64000 bytes in 200 ms gives 320; with a previous
        // smoothed value of 100 the new value is 40 + 192 = 232.
        int speed = data.length / duration;
        // smoothed download speed: 60% new sample, 40% previous value
        synthesizer.coordinator.smoothedSpeed = (int) (synthesizer.coordinator.smoothedSpeed * 0.4 + speed * 0.6);
        List<ByteBuffer> chunkList = PayloadChunker.chunk(data);
        // Chunk i goes to piece index rangeState.a + 1 + i, and receivePieceData is given that
        // index plus one.
        int btOffset = rangeState.a + 1;
        for (int i = 0, end = chunkList.size() - 1; i <= end; i++) {
            if (synthesizer.destroyed) break;
            // Stops when the response has more chunks than pieces remain, instead of indexing past
            // the end of pieceBuffers.
            if (btOffset > (synthesizer.pieceBuffers.length -1)) {
                Logger.e("fromIndex > bufArr size");
                break;
            }
            // A piece that already holds data is skipped, so it is never overwritten by this
            // response.
            if (synthesizer.pieceBuffers[btOffset] == null) {
                synthesizer.receivePieceData(false, btOffset + 1,
                        chunkList.get(i), false);
            } else {
                Logger.d(l_2.g0(btOffset, "loadRemainBufferByHttp already has "));
            }
            btOffset++;
        }
        // Cleared even when the loop breaks early or the synthesizer is destroyed mid-loop.
        synthesizer.httpCall = null;
    }

    @Override
    public void onFailure(String segId, int startOffset, boolean fullResponse) {
        l_2.l(segId, "segId");
        if (synthesizer.destroyed) {
            return;
        }
        synthesizer.listener.onSynthesizerError(synthesizer.currentMsg, segment);
    }
}
