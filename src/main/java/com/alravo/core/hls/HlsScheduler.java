/*
 * Schedules HLS segment loading for a player, choosing per request between the local segment
 * cache, peer data channels and HTTP, and prefetches segments that peers advertise. loadSegment
 * picks a path and then waits on SegmentDownloadCache for the segment, which cache hits, HTTP
 * callbacks and synthesizer output all deliver under the segment id. Synthesizers, keyed by
 * SegmentIds.of(sn, level), assemble one segment from a forward and a reverse peer channel and
 * report back through the SynthesizerListener methods. segmentTracker records what this node
 * holds, peerSegmentMap records sns that peers advertise and this node lacks, and each peer's own
 * tracker is updated from have, lost and metadata messages.
 */
package com.alravo.core.hls;

import kotlin.collections.CollectionsKt;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.p2p.DataChannel;
import com.alravo.core.p2p.DataChannelScheduler;
import com.alravo.core.p2p.Destroyer;
import com.alravo.core.p2p.OutputStats;
import com.alravo.core.p2p.P2pConfig;
import com.alravo.core.p2p.P2pStatisticsListener;
import com.alravo.core.p2p.PayloadChunker;
import com.alravo.core.p2p.PeerManager;
import com.alravo.core.p2p.PieceMessage;
import com.alravo.core.p2p.SegmentExt;
import com.alravo.core.p2p.Synthesizer;
import com.alravo.core.p2p.SynthesizerExtra;
import com.alravo.core.p2p.SynthesizerListener;
import com.alravo.core.p2p.TargetPeers;
import com.alravo.core.segment.HlsSegment;
import com.alravo.core.segment.ResponseInfo;
import com.alravo.core.segment.SegmentBase;
import com.alravo.core.segment.SegmentIds;
import com.alravo.core.segment.SegmentManager;
import com.alravo.core.segment.SegmentState;
import com.alravo.core.segment.HttpSegmentLoader;
import com.alravo.core.tracking.StreamingType;
import com.alravo.core.tracking.TrackerClient;
import com.alravo.core.download.SegmentDownloadCache;
import com.alravo.core.utils.BufferedPredictor;
import com.alravo.core.utils.CoreUtils;
import com.alravo.core.utils.JsonUtils;
import com.alravo.core.logger.Logger;
import com.alravo.core.logger.LogConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class HlsScheduler extends DataChannelScheduler implements SynthesizerListener {
    /**
     * Segment states this node holds, per level; checked before prefetching, before reporting and
     * before announcing to peers.
     */
    public HlsSegmentTracker segmentTracker;
    // <url, playlist>
    public final Map<String, PlaylistEntry> playlistCache;
    /**
     * Upper bound for VOD prefetching in checkPeers; stays -1 for live streams.
     */
    public long trackerStartSn;
    /**
     * Where VOD prefetching restarts once currentSn has reached trackerStartSn.
     */
    public long trackerLastSn;
    /**
     * Sn of the most recent disk eviction, -1 until one happens; checkPeers pauses VOD prefetching
     * while currentSn is within 30 sns of it.
     */
    public long lastDiskRemovedSn;
    /**
     * Set to true by findPeerPlaylist once a newer playlist has been taken from a peer.
     */
    public boolean liveMode;
    /**
     * Maps sn to the segment id stored in segmentManager, so peer requests that carry only an sn
     * can still be answered.
     */
    public final Map<Long, String> snToSegId;
    /**
     * Sns advertised by peers that this node does not yet hold; checkPeers and loadWithNoPrefetch
     * only try peers for sns listed here.
     */
    public PeerSegmentMap peerSegmentMap;

    public HlsScheduler(P2pConfig config, P2pStatisticsListener p2pStatisticsListener, boolean isLive) {
        super(config, p2pStatisticsListener, isLive);
        playlistCache = new HashMap<>();
        peerSegmentMap = new PeerSegmentMap();
        segmentTracker = new HlsSegmentTracker(isLive, null, 2, null);
        trackerStartSn = -1;
        lastDiskRemovedSn = -1;
        snToSegId = new ConcurrentHashMap<>();
        // Live streams keep a small window of 2; VOD uses 150 and seeds its prefetch range from
        // the two TrackerClient.Companion values read below.
        if (isLive) {
            setWindowSize(2);
            setMaxRequests(1);
        } else {
            setWindowSize(150);
            setMaxRequests(1);
            TrackerClient.Companion trackerClient = TrackerClient.Companion;
            trackerStartSn = trackerClient.getLastReportTime();
            trackerLastSn = trackerClient.getBaseBytes();
        }
    }

    @Override
    public StreamingType getStreamingType() {
        return StreamingType.HLS;
    }

    @Override
    public void setupSegmentObserver() {
        // Keeps the trackers, snToSegId and peers in step with segments the segment manager evicts
        // or adds.
        segmentManager.observer = new SegmentManager.Observer() {
            @Override
            public void onDiskSegmentRemoved(long sn, String segId, int level) {
                Intrinsics.checkNotNullParameter(segId, "segId");
                // Recorded in both modes, because checkPeers reads it to hold back VOD prefetching
                // near recent evictions.
                lastDiskRemovedSn = sn;
                if (isLive) {
                    return;
                }
                // Only segments this node still tracks are forgotten and reported lost, so a
                // second eviction of the same sn sends nothing.
                boolean isContainsSn = segmentTracker.hasState(sn, level, SegmentState.ANY);
                if (!isContainsSn) {
                    return;
                }
                segmentTracker.segmentsOf(level).remove(sn);
                peerSegmentMap.segmentsOf(level).remove(sn);
                snToSegId.remove(sn);
                // remove have
                for (DataChannel dataChannel : peerManager.getChannels()) {
                    if (dataChannel.opened) {
                        dataChannel.sendLost(sn, segId, level);
                    }
                }
            }

            @Override
            public void onMemorySegmentRemoved(long sn, String segId, int level) {
                Intrinsics.checkNotNullParameter(segId, "segId");
                // Only live streams drop tracking on memory eviction; VOD waits until the segment
                // leaves the disk.
                if (isLive) {
                    segmentTracker.segmentsOf(level).remove(sn);
                    peerSegmentMap.segmentsOf(level).remove(sn);
                    snToSegId.remove(sn);
                }
            }

            @Override
            public void onSegmentAdded(String segId, SegmentBase segment) {
                Intrinsics.checkNotNullParameter(segId, "segId");
                Intrinsics.checkNotNullParameter(segment, "segment");
                if (LogConfig.isDebug()) {
                    Logger.debug("cacheManager onSegmentAdded " + segment.getSN());
                }
                // remove response
                responseInfos.remove(SegmentIds.of(segment.getSN(), segment.getLevel()));
            }
        };
    }

    /**
     * Idempotent: a segment already marked COMPLETE is left as is. Otherwise it is marked complete
     * and dropped from peerSegmentMap, since peers no longer need to supply it.
     */
    public final void markSegmentCompleted(long sn, int level, String segId) {
        boolean isMatch = segmentTracker.matchesState(sn, level, SegmentState.COMPLETE);
        if (isMatch) {
            return;
        }
        segmentTracker.putSegment(sn, level, segId, SegmentState.COMPLETE);
        peerSegmentMap.segmentsOf(level).remove(sn);
    }

    /**
     * Called when the player's buffer is too short to wait for peers. If an active synthesizer is
     * already assembling this exact segment and has buffered pieces or a reverse channel, the
     * segment is handed to it and onLoadTimeout makes it finish with what it has; in every other
     * case the segment is fetched over HTTP.
     */
    public final void loadWithLowBuffer(final long sn, final int level, final String segId, final SegmentBase segment, long remainLoadTime, final String synId) {
        Logger.info("loadWithLowBuffer " + level + "-" + sn + " remainLoadTime " + remainLoadTime + " prefetchOnly " + config.getPrefetchOnly());

        Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
        // The segId comparison is null-safe: a missing synthesizer yields null, which never equals
        // segId, so the calls below only run on an existing synthesizer.
        if (TrackerClient.defaultOn && Intrinsics.areEqual(synthesizer == null ? null : synthesizer.getCurrentSegId(), segId)) {
            boolean isBufferedPieces = synthesizer.isBufferedPieces();
            if (isBufferedPieces || synthesizer.hasReverseChannel()) {
                Logger.info("syn has partial buffer for " + segId + ", terminate it");
                synthesizer.targetSegment = segment;
                synthesizer.onLoadTimeout(false, false);
                return;
            }
        }
        Logger.info("low buffer time, http loadSegment " + segId);
        loadFromHttp(segment);
    }

    @Override
    public SegmentBase loadSegment(SegmentBase segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        HlsSegment hlsSegment = (HlsSegment) segment;
        this.lastRequestTime = System.currentTimeMillis();
        String segId = segment.getSegId();
        long sn = segment.getSN();
        int level = segment.getLevel();

        // The cache entry is obtained before any load path runs, so a result put by a fast path
        // such as a cache hit is not missed.
        SegmentDownloadCache instance = SegmentDownloadCache.instance.obtain(segId);
        long playerBufferedDuration = getBufferedDuration();
        // The player's reported buffer is preferred; the predictor's buffer time is used only when
        // the player reports zero or less.
        long defaultLoadTime = playerBufferedDuration > 0 ? playerBufferedDuration : BufferedPredictor.Companion.getInstance().getBufferTime();
        Logger.info("load segment bufferTime: " + defaultLoadTime + " playerBufferedDuration: " + playerBufferedDuration);

        currentSn = segment.getSN();
        SegmentBase base = currentSegment;
        // A second request for the segment already in progress is rejected with null rather than
        // loaded twice; currentSegment is cleared again after the wait below.
        boolean isEqual = Intrinsics.areEqual(segment.getSegId(), base == null ? null : base.getSegId());
        if (isEqual) {
            Logger.warn("duplicateRequest " + currentSn);
            return null;
        }
        requestCount.incrementAndGet();
        currentSegment = segment;

        // loadDeadline is the playback position plus 1500 ms, so the test defaultLoadTime >=
        // loadDeadline below means at least 1500 ms of load time remain.
        loadDeadline = TrackerClient.lastPositionMs + 1500;

        final String synId = SegmentIds.of(sn, level);
        if (segmentManager.contains(segId)) {
            scheduleCacheHit(segment);
        } else {
            // Example: buffer time 6000 ms at position 3000 ms gives remainLoadTime 3000 and
            // loadDeadline 4500; 6000 >= 4500, so peers are tried and the time is raised to 3800.
            long remainLoadTime = defaultLoadTime - TrackerClient.lastPositionMs;
            // With prefetchOnly, or less than 1500 ms left, peers are skipped and the else branch
            // loads over HTTP.
            if (!config.getPrefetchOnly() && defaultLoadTime >= loadDeadline) {
                // The peer budget is capped at the data-channel download timeout and never set
                // below 3800 ms.
                if (remainLoadTime > config.getDcDownloadTimeout()) {
                    remainLoadTime = config.getDcDownloadTimeout();
                } else if (remainLoadTime < 3800) {
                    remainLoadTime = 3800;
                }
                if (!synthesizers.contains(synId)) {
                    loadWithNoPrefetch(sn, level, segId, segment, remainLoadTime, synId);
                } else {
                    Logger.info("loadWithPrefetch " + level + '-' + sn + " remainLoadTime " + remainLoadTime);
                    Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
                    if (synthesizer == null) {
                        loadWithNoPrefetch(sn, level, segId, segment, remainLoadTime, synId);
                    } else {
                        // Starts empty; if the synthesizer can finish in time, loadWithPeers
                        // receives no new peers and only extends the synthesizer's timeout.
                        TargetPeers targetPeers = new TargetPeers(null, null, false, 4, null);
                        String curSegId = synthesizer.getCurrentSegId();
                        // A synthesizer for this sn and level that is building a different segment
                        // id is discarded and loading restarts from scratch.
                        if (curSegId != null && !Intrinsics.areEqual(curSegId, segId)) {
                            Logger.warn("syn segId " + curSegId + " not match " + segId);
                            synthesizers.remove(synId);
                            loadWithNoPrefetch(sn, level, segId, segment, remainLoadTime, synId);
                        } else {
                            boolean canFinishInTime = synthesizer.canFinishInTime(remainLoadTime);
                            if (!canFinishInTime) {
                                Logger.warn("syn prefetch timeout at " + sn);
                                targetPeers.timedOut = true;
                                // This is true when both forward and reverse
                                // channels are already in use, so no further peer can be attached.
                                boolean bothChannelsUsed = synthesizer.hasBothChannels();
                                if (bothChannelsUsed) {
                                    Logger.warn("syn is full");
                                    loadWithLowBuffer(sn, level, segId, segment, remainLoadTime, synId);
                                } else {
                                    // Peers are grouped by what they hold for this segment:
                                    // complete copies, forward-partial copies and reverse-partial
                                    // copies.
                                    List<DataChannel> sortedChannels = peerManager.getSortedChannels();
                                    Collections.sort(sortedChannels);
                                    List<DataChannel> targetList = PieceInfo.findPieces(sortedChannels, SegmentState.COMPLETE, sn, level, segId);
                                    List<DataChannel> synForwardChannels = PieceInfo.findPieces(sortedChannels, SegmentState.PARTIAL_FORWARD, sn, level, segId);
                                    List<DataChannel> synReverseChannels = PieceInfo.findPieces(sortedChannels, SegmentState.PARTIAL_REVERSE, sn, level, segId);
                                    boolean hasChannel;
                                    // A new peer is attached only on a side of the synthesizer
                                    // that is still free: reverse if only the forward side is
                                    // used, forward if the reverse side is used, and either side
                                    // if neither is used.
                                    if (!synthesizer.hasReverseChannel()) {
                                        if (synthesizer.hasForwardChannel()) {
                                            // forward side is busy, look for a reverse source
                                            targetList.addAll(synReverseChannels);
                                            if (targetList.isEmpty()) {
                                                hasChannel = false;
                                            } else {
                                                targetPeers.reverse = CollectionsKt.first(targetList);
                                                hasChannel = true;
                                            }
                                        } else if (targetList.isEmpty()) {
                                            // no peer holds the complete segment, pick from partial holders
                                            targetPeers = PayloadChunker.pick(targetList, synForwardChannels, synReverseChannels);
                                            hasChannel = !targetPeers.isEmpty();
                                        } else {
                                            // With no forward offset yet a complete holder fills
                                            // the forward side; once forward progress exists it is
                                            // attached to the reverse side instead.
                                            if (!synthesizer.hasForwardOffset()) {
                                                targetPeers.forward = CollectionsKt.first(targetList);
                                            } else {
                                                targetPeers.reverse = CollectionsKt.first(targetList);
                                            }
                                            hasChannel = true;
                                        }
                                    } else {
                                        // reverse side is busy, look for a forward source
                                        targetList.addAll(synForwardChannels);
                                        if (!targetList.isEmpty()) {
                                            targetPeers.forward = CollectionsKt.first(targetList);
                                            hasChannel = true;
                                        } else {
                                            hasChannel = false;
                                        }
                                    }
                                    // Without a usable peer the segment falls back to the
                                    // low-buffer path unless defaultOn is set and more than
                                    // loadDeadline remains; otherwise loadWithPeers runs even with
                                    // empty targets and decides the timeout there.
                                    if (!hasChannel && (!TrackerClient.defaultOn || remainLoadTime <= loadDeadline)) {
                                        loadWithLowBuffer(sn, level, segId, segment, remainLoadTime, synId);
                                    } else {
                                        loadWithPeers(sn, level, segId, segment, targetPeers, remainLoadTime, synId);
                                    }
                                }
                            } else {
                                Logger.info("prefetch " + sn + " wait for remain");
                                // The running prefetch is expected to finish within
                                // remainLoadTime, so only its timeout is updated.
                                loadWithPeers(sn, level, segId, segment, targetPeers, remainLoadTime, synId);
                            }
                        }
                    }
                }
            } else {
                // Example: buffer 4000 ms at position 3000 ms gives loadDeadline 4500, which 4000
                // does not reach, so HTTP gets min(1000, 2500) = 1000 ms.
                long loadTime = Math.min(remainLoadTime, 2500L);
                loadWithLowBuffer(sn, level, segId, segment, loadTime, synId);
            }
        }

        // Every load path ends by putting a segment into SegmentDownloadCache under segId; this
        // call collects it using the configured download timeout.
        SegmentBase resp = instance.get(config.getDownloadTimeout());
        if (resp != null) {
            Logger.info("load segment ret sn " + sn + " size " + resp.getBufLength());
        } else {
            Logger.warn("load segment " + sn + " ret is null");
        }
        // Cleared so that a later request for the same segment is not rejected as a duplicate.
        currentSegment = null;

        // set default content type
        if (Intrinsics.areEqual(resp != null ? resp.getContentType() : null, "")) {
            resp.setContentType(HlsSegment.defaultContentType);
        }

        return resp;
    }

    /**
     * Adopts the first peer playlist for url whose sequence is one or two ahead of pl; for
     * example, with pl.seq 10 only seq 11 or 12 is accepted. A match is cached locally and
     * switches liveMode on; null is returned when no peer qualifies.
     */
    public static final PlaylistEntry findPeerPlaylist(HlsScheduler scheduler, String url, PlaylistEntry pl) {
        PlaylistEntry peerPlaylist = null;
        for (DataChannel dataChannel : scheduler.peerManager.getChannels()) {
            long seq = pl.seq;
            PlaylistEntry entry = dataChannel.playlists.get(url);
            if (entry != null && entry.seq > seq && entry.seq <= seq + 2) {
                peerPlaylist = entry;
                break;
            }
        }
        if (peerPlaylist != null) {
            scheduler.playlistCache.put(url, peerPlaylist);
            scheduler.liveMode = true;
        }
        return peerPlaylist;
    }

    /**
     * Attaches the chosen peers to the synthesizer for synId, creating it when needed, and sets
     * its timeout. With no synthesizer and no peers it falls straight back to HTTP.
     */
    public final void loadWithPeers(long sn, int segLevel, String segId, SegmentBase segment, TargetPeers targetPeers, long remainLoadTime, String synId) {
        DataChannel forwardChannel = targetPeers.forward;
        DataChannel reverseChannel = targetPeers.reverse;
        Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
        // The extra carries the segment and current playback position; an existing prefetch
        // synthesizer gets it so its output can serve this request.
        SynthesizerExtra extra = new SynthesizerExtra(segment, TrackerClient.lastPositionMs);
        if (synthesizer == null) {
            if (targetPeers.isEmpty()) {
                loadFromHttp(segment);
                return;
            }
            synthesizer = new Synthesizer(this.sequential, config, sn, segLevel, segId, TrackerClient.defaultOn, this, extra);
            synthesizers.put(synId, synthesizer);
        } else {
            synthesizer.applyExtra(extra);
        }

        boolean isNextPeerPrefetch = false;
        // A timed-out prefetch with no new peers and less than loadDeadline left is given a zero
        // timeout instead of more peers.
        if (targetPeers.timedOut && remainLoadTime < loadDeadline && targetPeers.isEmpty()) {
            synthesizer.setTimeout(0, false);
            return;
        }

        // Peers are asked for the segment only when more than 700 ms remain; the boolean flags
        // mark the forward and reverse requests.
        if (remainLoadTime > 700) {
            if (forwardChannel != null) {
                isNextPeerPrefetch = true;
                synthesizer.setForwardChannel(forwardChannel);
                forwardChannel.requestSegment(segId, sn, segLevel, true, false);
            }
            if (reverseChannel != null) {
                isNextPeerPrefetch = true;
                synthesizer.setReverseChannel(reverseChannel);
                reverseChannel.requestSegment(segId, sn, segLevel, true, true);
            }
        }
        // A synthesizer with no channels gets a zero timeout; otherwise it may use the whole
        // remaining load time.
        long timeout = synthesizer.noChannels() ? 0L : remainLoadTime;
        synthesizer.setTimeout(timeout, isNextPeerPrefetch);
    }

    @Override
    public void checkPeers() {
        synchronized (this) {
            int quality = TrackerClient.qualityLevel;
            // Backs off when many synthesizers are active: more than 5 only logs, more than 9
            // stops this round.
            if (synthesizers.map.size() > 5) {
                Logger.warn("requestingMap size " + synthesizers.map.size());
                if (synthesizers.map.size() > 9) {
                    return;
                }
            }

            if (getMaxRequests() == 0) {
                return;
            }
            // Nothing is prefetched before the player has requested a segment.
            if (this.currentSn == 0L) {
                return;
            }
            if (peerSegmentMap.segmentsOf(quality).size() == 0) {
                return;
            }

            // VOD prefetching pauses while the latest disk eviction is at most 30 sns behind
            // currentSn, or ahead of it; for example currentSn 100 and an eviction at 80 gives 20,
            // so this round is skipped.
            if (!isLive && this.lastDiskRemovedSn > 0 && this.currentSn - lastDiskRemovedSn <= 30) {
                return;
            }
            if (LogConfig.isDebug()) {
                Logger.debug("-------check peers--------");
            }

            List<DataChannel> dataChannels = peerManager.getSortedChannels();
            Collections.sort(dataChannels);

            int totalChannels = dataChannels.size();
            if (totalChannels == 0) {
                return;
            }

            int maxChannels = isLive ? 2 : 3;
            // Live scans from currentSn plus lookahead; VOD jumps to trackerLastSn once currentSn
            // reaches trackerStartSn, unless the segment cache is full.
            long nextSn = this.currentSn + this.lookahead;
            if (!isLive && this.currentSn >= this.trackerStartSn) {
                boolean cacheFull = segmentManager.full;
                if (cacheFull) {
                    return;
                }
                nextSn = trackerLastSn;
            }
            if (config.getPrefetchOnly()) {
                nextSn++;
            }

            int tryTimes = 0;
            int requests = 0;
            // The scan ends when enough requests are open, when maxPeers unsuitable sns have been
            // tried, or past the mode's limit: trackerStartSn for VOD and currentSn + 2 for live.
            while (requests < maxChannels && tryTimes < this.maxPeers) {
                if (!isLive && nextSn > trackerStartSn) {
                    break;
                }
                if (isLive && nextSn > this.currentSn + 2) {
                    break;
                }
                boolean isDownloaded = segmentTracker.hasState(nextSn, quality, SegmentState.ANY);
                // Segments this node already tracks are skipped without counting a try.
                if (isDownloaded) {
                    // already downloaded
                    nextSn++;
                    continue;
                }

                String synId = SegmentIds.of(nextSn, quality);
                // Skipped when no peer advertises the sn, or when a synthesizer is already working
                // on it.
                if (!(peerSegmentMap.segmentsOf(quality).containsKey(nextSn) && !synthesizers.contains(synId))) {
                    tryTimes++;
                    nextSn++;
                    if (totalChannels == 0) {
                        break;
                    }

                    continue;
                }

                TargetPeers targets = new TargetPeers(null, null, false, 4, null);
                if (isLive) {
                    targets = PieceInfo.findTargets(dataChannels, nextSn, quality, null, true);
                } else {
                    // VOD takes the first peer with a state for the sn: a reverse-partial copy
                    // feeds the reverse side, a forward-partial copy the forward side, and a
                    // complete copy either side at random.
                    for (DataChannel dataChannel : dataChannels) {
                        HlsDataChannel hlsChannel = (HlsDataChannel) dataChannel;
                        if (HlsDataChannel.hasState$default(hlsChannel, nextSn, quality, null, 4, null)) {
                            boolean isReverse = false;
                            HlsSegmentTracker segmentTr = hlsChannel.segmentTracker;
                            SegmentEntry segment = segmentTr == null ? null : (SegmentEntry) segmentTr.segmentsOf(quality).get(nextSn);

                            SegmentState segmentState = null;
                            if (segment != null) {
                                segmentState = segment.state;
                            }
                            if (segmentState != null) {
                                isReverse = segmentState == SegmentState.COMPLETE ? Math.random() > 0.5 : segmentState == SegmentState.PARTIAL_REVERSE;
                                if (isReverse) {
                                    targets.reverse = dataChannel;
                                } else {
                                    targets.forward = dataChannel;
                                }
                                break;
                            }
                        }
                    }
                }

                if (targets.isEmpty()) {
                    // ignore if no targets found
                    tryTimes++;
                    nextSn++;
                    if (totalChannels == 0) {
                        break;
                    }
                    continue;
                }

                // The synthesizer is created without a segment id, since prefetching knows only
                // the sn and level.
                Synthesizer synthesizer = new Synthesizer(this.sequential, config, nextSn, quality, null, TrackerClient.defaultOn, this, null);
                synthesizers.put(synId, synthesizer);

                int i = 0;
                // Index 0 is the forward target and index 1 the reverse one; null sides are
                // skipped, and the request cap still applies within one sn.
                for (Object item : CollectionsKt.listOf(new DataChannel[]{targets.forward, targets.reverse})) {
                    int index = i++;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }

                    DataChannel dataChannel = (DataChannel) item;
                    if (dataChannel == null || requests >= maxChannels) {
                        continue;
                    }
                    requests++;
                    boolean isReversed = index == 1;
                    if (isReversed) {
                        synthesizer.setReverseChannel(dataChannel);
                    } else {
                        synthesizer.setForwardChannel(dataChannel);
                    }

                    Logger.info("request prefetch " + quality + '-' + nextSn + " from peer " + dataChannel.remotePeerId);
                    dataChannel.requestSegment(null, nextSn, quality, false, isReversed);
                }

                // The channel list is read again so the next sn is matched against current peers;
                // an empty list ends the scan.
                dataChannels = peerManager.getSortedChannels();
                Collections.sort(dataChannels);
                totalChannels = dataChannels.size();

                tryTimes++;
                nextSn++;
                if (totalChannels == 0) {
                    break;
                }
            }
            requestedCount = requests;
        }
    }

    @Override
    public void onDataChannelDownloadError(DataChannel dc, String segId, long sn, int level) {
        Logger.warn("datachannel download error " + sn + " from " + dc.remotePeerId);
    }

    @Override
    public void onDataChannelHave(DataChannel dc, long sn, String segId, int level, boolean isReverse, boolean isCompleted) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        Intrinsics.checkNotNullParameter(segId, "segId");
        HlsDataChannel dataChannel = (HlsDataChannel) dc;
        String peerId = dc.remotePeerId;
        if (LogConfig.isDebug()) {
            Logger.debug("dc " + peerId + " have " + sn + " level " + level + " complete " + isCompleted);
        }

        SegmentState segmentState = isReverse ? SegmentState.PARTIAL_REVERSE : (isCompleted ? SegmentState.COMPLETE : SegmentState.PARTIAL_FORWARD);
        // Synchronized on the channel because its tracker is replaced when metadata arrives in
        // onPeerMetadata.
        synchronized (dataChannel) {
            Intrinsics.checkNotNullParameter(segmentState, "state");
            HlsSegmentTracker segmentTr = dataChannel.segmentTracker;
            if (segmentTr != null) {
                segmentTr.putSegment(sn, level, segId, segmentState);
            }
        }
        boolean matched = segmentTracker.hasState(sn, level, SegmentState.ANY);
        if (!matched) {
            peerSegmentMap.add(sn, level);
        }
        boolean isReady = dc.isReady();
        if (isReady) {
            handlePeerHave(dc, SegmentIds.of(sn, level), segId, sn, level, segmentState);
            if (isLive) {
                checkPeers();
            }
        }
    }

    @Override
    public void onDataChannelLost(DataChannel dc, long sn, String segId, int level) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        String peerId = dc.remotePeerId;
        if (LogConfig.isDebug()) {
            Logger.debug("dc " + peerId + " lost " + sn);
        }
        HlsDataChannel dataChannel = (HlsDataChannel) dc;
        // Only an sn the peer was known to hold is removed from its tracker and from
        // peerSegmentMap.
        boolean hasState = HlsDataChannel.hasState$default(dataChannel, sn, level, null, 4, null);
        if (hasState) {
            HlsSegmentTracker segmentTracker = dataChannel.segmentTracker;
            if (segmentTracker != null) {
                segmentTracker.segmentsOf(level).remove(sn);
            }
            peerSegmentMap.remove(sn, level);
        }
    }

    @Override
    public void onDataChannelPieceNotFound(DataChannel dc, String segId, long pieceSn, int pieceLevel) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        Logger.info("piece %d not found", pieceSn);
        String synId = SegmentIds.of(pieceSn, pieceLevel);
        // remove from tracker
        HlsDataChannel dataChannel = (HlsDataChannel) dc;
        HlsSegmentTracker segmentTr = dataChannel.segmentTracker;
        if (segmentTr != null) {
            segmentTr.segmentsOf(pieceLevel).remove(pieceSn);
        }
        peerSegmentMap.remove(pieceSn, pieceLevel);
        dc.maybeChoke(true);
        if (synthesizers.contains(synId)) {
            Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
            if (synthesizer != null) {
                synthesizer.onPieceRejected(dc);
            }
        }
    }

    @Override
    public void onDataChannelRequest(DataChannel dc, String segId, long sn, int segLevel, boolean reportable, boolean isReverse) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        if (LogConfig.isDebug()) {
            Logger.debug("onDataChannelRequest " + sn + " from " + dc.remotePeerId);
        }
        // Prefetch requests carry no segment id, so the id is looked up by sn.
        String segId2 = segId == null ? snToSegId.get(sn) : segId;
        SegmentBase seg;
        if (segId2 == null) {
            seg = null;
        } else {
            seg = segmentManager.get(segId2);
        }
        String synId = SegmentIds.of(sn, segLevel);
        ResponseInfo responseRef = (ResponseInfo) responseInfos.get(synId);
        Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
        boolean isSyn = false;
        // Counts as partial data only when the started synthesizer's current message reports at
        // least one packet.
        if (synthesizer != null && synthesizer.isStarted()) {
            isSyn = synthesizer.currentMsg.packetCount > 0;
        }
        // In live mode an expired stored segment is treated as missing.
        if (isLive && seg != null) {
            long currTime = System.currentTimeMillis();
            if (seg.isExpired()) {
                Logger.error("onDataChannelRequest seg " + segId2 + " is expired for " + (currTime - seg.getTimestamp()));
                seg = null;
            }
        }
        if (seg != null && seg.getLevel() == segLevel) {
            Logger.info("found seg " + segLevel + '-' + sn + " from bufMgr, fromDisk " + seg.getFromDisk());

            // The source label records whether the data came from disk or memory, prefixed by any
            // earlier source in the segment's extension.
            String source = seg.getFromDisk() ? "native_Disk" : "native_Cache";
            SegmentExt ext = seg.getExt();
            if (ext != null) {
                source = ext.source + "->" + source;
            }
            byte[] data = seg.getBuffer();
            if (data != null) {
                dc.sendBuffer(data, seg.getSegId(), seg.getSN(), seg.getLevel(), isReverse, new SegmentExt(source, 0, 2, null));
            }
        } else if (!isReverse && responseRef != null) {
            // Locked so the piece message sent and the listener registered match the same stage of
            // the streamed response.
            synchronized (responseRef) {
                Logger.info("peer request " + sn + " wait from builder, sent " + responseRef.streamListeners.size());

                dc.sendPiece(responseRef.pieceMsg);

                PeerStreamListener streamListener = new PeerStreamListener(dc, responseRef.pieceMsg);

                responseRef.addStreamListener(false, streamListener);
            }
        } else if (isSyn && synthesizer != null) {
            PieceMessage partialMessage = synthesizer.buildStateMsg(isReverse);
            dc.sendPiece(partialMessage);
            PeerStreamListener streamListener = new PeerStreamListener(dc, partialMessage);
            synthesizer.addStreamListener(isReverse, streamListener);
            Logger.info("syn had " + synthesizer.getLoadedCount() + '/' + partialMessage.packetCount + " packets, wait for remain from upstream " + synthesizer.getPeerIds());
        } else {
            Logger.warn("seg.level " + (seg == null ? null : Integer.valueOf(seg.getLevel())) + " level " + segLevel);
            // remove from tracker
            segmentTracker.segmentsOf(segLevel).remove(sn);
            snToSegId.remove(sn);
            dc.sendPieceNotFound(segId2, sn, segLevel);
        }
    }

    /**
     * Starts an HTTP load whose result arrives through HlsSegmentLoadCallback. Missing headers are
     * replaced by an empty map.
     */
    public final void loadFromHttp(SegmentBase segment) {
        String segId = segment.getSegId();
        long sn = segment.getSN();
        int level = segment.getLevel();
        Map headers = segment.getHeaders();
        if (headers == null) {
            headers = new LinkedHashMap();
        }
        String synId = SegmentIds.of(sn, level);
        Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
        // A synthesizer for this segment with no stream listeners is discarded; one still
        // streaming to peers is kept.
        boolean destroyFlag = synthesizer != null && synthesizer.getListenerCount() == 0;
        if (destroyFlag) {
            Logger.warn("http loading " + segId + ", destroy syn");
            synthesizers.remove(SegmentIds.of(sn, level));
        }
        HttpSegmentLoader.loadSegment(segment, headers, new HlsSegmentLoadCallback(segment, this, sn, level, segId), this.config.getOkHttpClient(), fromCache, null, persist);
    }

    /**
     * Hands the cached segment to the executor so the caller can go on to wait for it in
     * loadSegment.
     */
    public final void scheduleCacheHit(SegmentBase seg) {
        Logger.info("hit cache " + seg.getSegId());
        executor.execute(() -> deliverCachedSegment(this, seg));
    }

    /**
     * Copies the cached buffer into the requested segment when one exists and then delivers it
     * through SegmentDownloadCache, after a 100 ms pause; an interrupt is only printed and
     * delivery still happens.
     */
    public static final void deliverCachedSegment(HlsScheduler scheduler, SegmentBase segment) {
        SegmentBase cached = scheduler.segmentManager.get(segment.getSegId());
        if ((cached == null ? null : cached.getBuffer()) != null) {
            segment.setBuffer(cached.getBuffer());
        }
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        SegmentDownloadCache.instance.put(segment.getSegId(), segment);
    }

    /**
     * Sends a have for the segment and state to every open peer that lacks it, is not feeding the
     * synthesizer for that segment and is not uploading. Nothing is sent while choking is enabled,
     * or when this node already records the segment in that state.
     */
    public final void notifyAllPeers(long sn, String segId, int segLevel, SegmentState state) {
        if (TrackerClient.chokeEnabled) {
            return;
        }
        if (LogConfig.isDebug()) {
            Logger.debug("notifyAllPeers " + sn + " level " + segLevel + " state " + state);
        }
        boolean cached = segmentTracker.hasSegment(sn, segLevel, state);
        if (cached) {
            return;
        }
        // Per-peer key of sn, level and state; a peer whose segIdSet already holds it is not told
        // again.
        String key = sn + "-" + segLevel + "-" + state;
        boolean complete = false;
        if (state != SegmentState.PARTIAL_REVERSE && state == SegmentState.COMPLETE) {
            complete = true;
        }
        String synId = SegmentIds.of(sn, segLevel);
        Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);

        for (DataChannel dataChannel : peerManager.getChannels()) {
            HlsDataChannel dc = (HlsDataChannel) dataChannel;
            boolean isReceiver = synthesizer != null && synthesizer.isOwnChannel(dataChannel);
            if (isReceiver || !dc.opened || dc.segIdSet.contains(key)) {
                continue;
            }
            HlsSegmentTracker segmentTracker = dc.segmentTracker;
            boolean peerLacksState = segmentTracker == null ? true : !segmentTracker.matchesState(sn, segLevel, state);
            if (!peerLacksState || dataChannel.uploading) {
                continue;
            }
            dataChannel.sendHave(sn, segId, segLevel, state == SegmentState.PARTIAL_REVERSE, complete);
            dataChannel.segIdSet.add(key);

            // For live streams each peer keeps at most 20 keys; CopyOnWriteArraySet iterates in
            // insertion order, so the oldest keys are removed first.
            if (isLive) {
                CopyOnWriteArraySet<String> idSet = dataChannel.segIdSet;
                Intrinsics.checkNotNullParameter(idSet, "<this>");
                if (idSet.size() > 20) {
                    do {
                        idSet.remove(CollectionsKt.first(idSet));
                    } while (idSet.size() > 20);
                }
            }
        }
    }

    @Override
    public void onPeerConnected(DataChannel dc) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        super.onPeerConnected(dc);

        HlsDataChannel dataChannel = (HlsDataChannel) dc;
        HlsSegmentTracker tracker = dataChannel.segmentTracker;
        if (tracker != null) {
            for (Map.Entry<Integer, Long[]> entry : ((LinkedHashMap<Integer, Long[]>) tracker.segments()).entrySet()) {
                int key = entry.getKey();
                Long[] value = entry.getValue();
                for (Long valueSn : value) {
                    peerSegmentMap.remove(valueSn, key);
                }
            }
        }
    }

    @Override
    public void onPeerRemovedNotify(DataChannel dc) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        HlsDataChannel dataChannel = (HlsDataChannel) dc;

        if (LogConfig.isDebug()) {
            Logger.debug("sendMetaData to " + dc.remotePeerId);
        }

        // Sends this node's full segment map to the peer together with its request limit and
        // network details.
        dataChannel.sendMetadata(segmentTracker.segments(), true, getMaxRequests(), TrackerClient.geoInfo, TrackerClient.cellularNetwork);
    }


    @Override
    public void onPeerMetadata(DataChannel dc, JsonObject metadata) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        Intrinsics.checkNotNullParameter(metadata, "metadata");
        JsonObject field = JsonUtils.getJsonObject(metadata, "field");
        Intrinsics.checkNotNullParameter(field, "src");
        LinkedHashMap<Integer, Long[]> linkedHashMap = new LinkedHashMap<>();
        Iterator<String> it = field.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String item = it.next();
            JsonArray snArray = field.get(item).getAsJsonArray();
            // Slots start at 0, so an element that cannot be read as a long stays 0 after its
            // exception is printed.
            Long[] sns = new Long[snArray.size()];
            int length = sns.length;
            for (int index = 0; index < length; index++) {
                sns[index] = 0L;
            }

            int i = 0;
            for (Object element : snArray) {
                int index = i++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                JsonElement elm = (JsonElement) element;
                try {
                    sns[index] = elm.getAsLong();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intrinsics.checkNotNullExpressionValue(item, "item");
            // A key that is not an integer makes Integer.parseInt throw NumberFormatException.
            linkedHashMap.put(Integer.parseInt(item), sns);
        }

        HlsDataChannel dataChannel = (HlsDataChannel) dc;
        dataChannel.segmentTracker = new HlsSegmentTracker(dataChannel.sequential, linkedHashMap);
        super.onPeerMetadata(dc, field);

        for (Map.Entry<Integer, Long[]> entry : linkedHashMap.entrySet()) {
            int key = entry.getKey();
            Long[] value = entry.getValue();
            int length = value.length;
            int index = 0;
            while (index < length) {
                long sn = value[index].longValue();
                index++;
                boolean isExist = segmentTracker.hasState(sn, key, SegmentState.ANY);
                if (!isExist) {
                    peerSegmentMap.add(sn, key);
                }
            }
        }
    }

    @Override
    public void onPeerRemoved(String peerId) {
        Intrinsics.checkNotNullParameter(peerId, "peerIdToDelete");
        PeerManager manager = this.peerManager;
        DataChannel channel = manager.peers.get(peerId);
        HlsDataChannel peer = channel instanceof HlsDataChannel ? (HlsDataChannel) channel : null;
        if (peer == null) {
            return;
        }
        for (Map.Entry<String, Destroyer> entry : this.synthesizers.map.entrySet()) {
            String synId = entry.getKey();
            Intrinsics.checkNotNullParameter(synId, "id");
            // The synthesizer key is split on dashes, its first part read as the level and its
            // second as the sn.
            List<String> segIds = StringsKt.split(synId, new String[]{"-"}, false, 0);

            Integer level = Integer.parseInt(segIds.get(0));
            Long sn = Long.parseLong(segIds.get(1));

            Synthesizer synthesizer = (Synthesizer) entry.getValue();
            if (synthesizer.hasPeer(peerId)) {
                Logger.info("delete " + peerId + " in synthesizer " + entry.getKey());
                Synthesizer.removePeer$default(synthesizer, peer, false, 2, null);

                peerSegmentMap.remove(sn, level);
                peer.removeSegment(sn, level);
            }
        }
    }

    /**
     * Live only: sends the playlist to every peer whose known copy of this url is older than sn,
     * recording the new sequence on the channel first. Cellular connections skip the broadcast,
     * but the playlist is always cached locally.
     */
    public final void broadcastPlaylist(String url, String data, long sn) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(data, "data");
        if (!isLive) {
            return;
        }
        if (!TrackerClient.cellularNetwork) {
            Logger.info("broadcast playlist seq " + sn);
            for (DataChannel dataChannel : peerManager.getChannels()) {
                PlaylistEntry peerPl = dataChannel.playlists.get(url);
                if (peerPl != null && peerPl.seq >= sn) {
                    // peer already has this or a newer playlist seq
                    continue;
                }
                Map<String, Object> res = new LinkedHashMap<>();
                res.put("event", "PLAYLIST");
                res.put("url", url);
                res.put("data", data);
                res.put("seq", Long.valueOf(sn));
                dataChannel.playlists.put(url, new PlaylistEntry(sn, data));
                dataChannel.sendJson(res);
            }
        }
        playlistCache.put(url, new PlaylistEntry(sn, data));
    }

    @Override
    public void onDataChannelPiece(DataChannel dc, PieceMessage msg) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (LogConfig.isDebug()) {
            Logger.debug("receive piece " + msg.sn + " from " + dc.remotePeerId + " size " + msg.size);
        }
        String synId = SegmentIds.of(msg.sn, msg.level);
        if (synthesizers.contains(synId)) {
            Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
            if (synthesizer != null) {
                synthesizer.onPiece(dc, msg);
            }
        }
        notifyAllPeers(msg.sn, msg.segId, msg.level, msg.reverse ? SegmentState.PARTIAL_REVERSE : SegmentState.PARTIAL_FORWARD);
    }

    @Override
    public void onDataChannelPieceCancel(DataChannel dc, String segId, long pieceSn, int pieceLevel) {
        Intrinsics.checkNotNullParameter(dc, "peer");
        try {
            String synId = SegmentIds.of(pieceSn, pieceLevel);
            ResponseInfo resp = (ResponseInfo) responseInfos.get(synId);
            if (resp != null) {
                resp.removeStreamListener(dc.remotePeerId);
            }
            Synthesizer synthesizer = (Synthesizer) synthesizers.get(synId);
            if (synthesizer != null) {
                String peerId = dc.remotePeerId;
                Intrinsics.checkNotNullParameter(peerId, "peerId");
                Synthesizer.removeStreamListener(peerId, synthesizer, synthesizer.forwardListeners);
                Synthesizer.removeStreamListener(peerId, synthesizer, synthesizer.reverseListeners);
            }
        } catch (Exception e) {
            Logger.error(CoreUtils.stackTraceToString(e));
        }
    }

    @Override
    public void onSynthesizerError(PieceMessage pieceMsg, SegmentBase segment) {
        Intrinsics.checkNotNullParameter(pieceMsg, "pieceMsg");
        String synId = SegmentIds.of(pieceMsg.sn, pieceMsg.level);
        synthesizers.remove(synId);
        if (segment != null) {
            Logger.warn("onSynthesizerError sn " + segment.getSN());
            SegmentBase currentSeg = this.currentSegment;
            if (Intrinsics.areEqual(currentSeg == null ? null : currentSeg.getSegId(), segment.getSegId())) {
                loadFromHttp(segment);
            }
        }
        if (isLive) {
            checkPeers();
        }
    }

    @Override
    public void onSynthesizerAbort(PieceMessage pieceMsg) {
        Intrinsics.checkNotNullParameter(pieceMsg, "pieceMsg");
        Logger.warn("syn abort with partial buffer");
        // Only synthesizers for sns at or before the current one are discarded; an aborted
        // prefetch for a later sn keeps its entry.
        if (pieceMsg.sn <= currentSn) {
            synthesizers.remove(SegmentIds.of(pieceMsg.sn, pieceMsg.level));
        }
        if (isLive) {
            checkPeers();
        }
    }

    @Override
    public void onSynthesizerOutput(SegmentBase segment, OutputStats stats) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        Intrinsics.checkNotNullParameter(stats, "info");
        int totalSize = stats.totalSize;
        int httpSize = stats.httpSize;
        int p2pSize = stats.p2pSize;
        int streak = this.httpStreak;
        if (httpSize > 0) {
            this.httpStreak = streak + 1;
        } else if (streak > 0) {
            this.httpStreak = streak - 1;
        }

        long sn = segment.getSN();
        int level = segment.getLevel();
        String segId = segment.getSegId();
        Logger.info("onSynthesizerOutput sn " + sn + " http " + httpSize + " p2p " + p2pSize);
        byte[] data = segment.getBuffer();
        Intrinsics.checkNotNull(data);
        segment.setContentType(HlsSegment.defaultContentType);

        SegmentDownloadCache.instance.put(segId, segment);

        // P2P output is reported only for segments this node did not already track, while HTTP
        // bytes are always reported.
        boolean isFlagged = segmentTracker.hasState(sn, level, SegmentState.ANY);
        if (!isFlagged) {
            reportOutput(p2pSize, totalSize);
        }
        reportHttp(httpSize);

        // save and notify
        boolean isCached = segmentManager.contains(segId);
        if (!isCached) {
            snToSegId.put(sn, segId);
            synchronized (lock) {
                if (LogConfig.isDebug()) {
                    Logger.debug("segment manager add seg " + segId);
                }
                segmentManager.put(segId, segment);
            }

            notifyAllPeers(sn, segId, level, SegmentState.COMPLETE);
            markSegmentCompleted(sn, level, segId);
        }

        String synId = SegmentIds.of(sn, level);
        synthesizers.remove(synId);
        if (isLive) {
            checkPeers();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        Logger.info("destroy HlsScheduler");
    }

    /**
     * Tries peers only when prefetching is allowed and peerSegmentMap lists this sn at this level,
     * taking targets from the sorted channels; without targets the segment goes over HTTP.
     */
    public final void loadWithNoPrefetch(long sn, int level, String segId, SegmentBase segment, long remainLoadTime, String synId) {
        Logger.info("loadWithNoPrefetch " + level + '-' + sn + " loadTimeout " + remainLoadTime);
        TargetPeers targetPeers;
        if (!(canPrefetch() && peerSegmentMap.segmentsOf(level).containsKey(sn))) {
            targetPeers = new TargetPeers(null, null, false, 4, null);
        } else {
            List<DataChannel> dataChannels = peerManager.getSortedChannels();
            Collections.sort(dataChannels);
            targetPeers = PieceInfo.findTargets(dataChannels, sn, level, segId, false);
        }

        if (targetPeers.isEmpty()) {
            loadFromHttp(segment);
        } else {
            loadWithPeers(sn, level, segId, segment, targetPeers, remainLoadTime, synId);
        }
    }
}
