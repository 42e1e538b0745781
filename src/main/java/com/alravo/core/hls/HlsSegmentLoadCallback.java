/*
 * Receives the outcome of one HTTP segment request made by HlsScheduler.loadFromHttp and feeds it
 * back into that scheduler's shared state. A streamed response is delivered to the waiting loader
 * at once and registered so peers can be served while it arrives; a full response is stored,
 * announced to peers and marked complete; a failure still delivers the segment, carrying its
 * status code.
 */
package com.alravo.core.hls;

import com.alravo.core.p2p.Destroyer;
import com.alravo.core.p2p.DataChannelScheduler;
import com.alravo.core.p2p.Synthesizer;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.segment.SegmentLoaderCallback;
import com.alravo.core.segment.SegmentState;
import com.alravo.core.segment.SegmentIds;
import com.alravo.core.segment.ResponseInfo;
import com.alravo.core.tracking.TrackerClient;
import com.alravo.core.download.SegmentDownloadCache;
import com.alravo.core.logger.Logger;
import com.alravo.core.logger.LogConfig;
import com.alravo.core.utils.CoreUtils;

import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class HlsSegmentLoadCallback implements SegmentLoaderCallback {
    public final SegmentBase segment;
    public final HlsScheduler scheduler;
    public final long sn;
    public final int level;
    public final String segId;

    public HlsSegmentLoadCallback(SegmentBase segment, HlsScheduler hlsScheduler, long segSn, int segLevel, String segId) {
        this.segment = segment;
        this.scheduler = hlsScheduler;
        this.sn = segSn;
        this.level = segLevel;
        this.segId = segId;
    }

    @Override
    public void onFailure(String segId, int status, boolean instanceFollow) {
        Intrinsics.checkNotNullParameter(segId, "segId");
        Logger.error("failed to request ts from " + this.segment.getSegId() + ", code " + status);
        // The response record is dropped so peers are no longer served from this request.
        this.scheduler.responseInfos.remove(SegmentIds.of(this.sn, this.level));
        this.segment.setStatusCode(status);
        SegmentDownloadCache.instance.put(segId, this.segment);
    }

    @Override
    public void onHeader(String contentType, long contentLength, long prefetchSn) {
        Intrinsics.checkNotNullParameter(contentType, "contentType");
    }

    @Override
    public void onResponse(byte[] source, String contentType, long loadTime) {
        Intrinsics.checkNotNullParameter(source, "httpPayload");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.segment.setContentType(contentType);
        if (LogConfig.isDebug() && loadTime > 0) {
            Logger.debug("HTTP loaded " + this.segId + " time " + loadTime + " speed " + (((long) source.length) / loadTime));
        }
        // The check on content type and length decides whether the payload is stored, mapped and
        // announced as a segment.
        boolean isSegment = CoreUtils.isInvalidPort(contentType, source.length);
        if (isSegment) {
            this.segment.setBuffer(source);
            this.scheduler.snToSegId.put(this.segment.getSN(), this.segId);
            // Stored under the scheduler's lock, and only when the segment manager lacks it.
            if (!this.scheduler.segmentManager.contains(this.segment.getSegId())) {
                DataChannelScheduler dataScheduler = this.scheduler;
                Object lock = dataScheduler.lock;
                String segId = this.segId;
                SegmentBase segment = this.segment;
                synchronized (lock) {
                    dataScheduler.segmentManager.put(segId, segment);
                }
            }
        }
        // The loader is served here unless the scheduler is in fromCache mode.
        if (!this.scheduler.fromCache) {
            SegmentDownloadCache.instance.put(this.segId, this.segment);
        }
        String synId = SegmentIds.of(this.sn, this.level);
        Destroyer destroyer = this.scheduler.synthesizers.get(synId);
        Synthesizer synthesizer = destroyer instanceof Synthesizer ? (Synthesizer) destroyer : null;
        if (synthesizer != null) {
            DataChannelScheduler dataScheduler2 = this.scheduler;
            // A synthesizer for this segment with no stream listeners is removed.
            if (synthesizer.getListenerCount() == 0) {
                dataScheduler2.synthesizers.remove(synId);
            }
        }
        if (!isSegment) {
            Logger.error("loaded segment " + this.segId + " contentType is " + contentType + " size " + source.length);
            return;
        }
        // Segments this node already tracks are not announced or reported again.
        boolean isDownloaded = this.scheduler.segmentTracker.hasState(this.segment.getSN(), this.segment.getLevel(), SegmentState.ANY);
        if (isDownloaded) {
            return;
        }
        this.scheduler.notifyAllPeers(this.segment.getSN(), this.segId, this.segment.getLevel(), SegmentState.COMPLETE);
        this.scheduler.markSegmentCompleted(this.segment.getSN(), this.segment.getLevel(), this.segId);
        this.scheduler.reportHttp(source.length);
    }

    @Override
    public void onResponseStream(InputStream stream, String contentType, long contentLength, ResponseInfo info) {
        Intrinsics.checkNotNullParameter(stream, "stream");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        this.segment.setStream(stream);
        this.segment.setContentType(contentType);
        this.segment.setContentLength(contentLength);
        // The stream is delivered before it is read, so the player can start consuming it right
        // away.
        SegmentDownloadCache.instance.put(this.segId, this.segment);
        if (info != null) {
            DataChannelScheduler dataScheduler3 = this.scheduler;
            long segSn = this.sn;
            int segLevel = this.level;
            // Registering the response info lets onDataChannelRequest serve peers while the
            // download is still in progress.
            dataScheduler3.responseInfos.put(SegmentIds.of(segSn, segLevel), info);
        }
        if (!TrackerClient.cellularNetwork) {
            this.scheduler.notifyAllPeers(this.segment.getSN(), this.segId, this.segment.getLevel(), SegmentState.PARTIAL_FORWARD);
        }
    }
}
