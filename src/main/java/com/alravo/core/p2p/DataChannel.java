/*
 * Manages one peer-to-peer link to a remote peer, carrying a JSON event protocol plus binary piece
 * attachments over a PeerChannel. Outgoing messages are built as insertion-ordered maps with an
 * "event" key and go through sendJson, which sends only while peerChannel is connected. Binary
 * chunks go through sendData into sendQueue, which flushSendQueue drains one item at a time and
 * resumes from a write callback. Incoming traffic arrives through the PeerChannelListener
 * callbacks: didReceiveJSONMessage dispatches each event either to DataChannelListener
 * (connection-level events) or to DataChannelMsgListener (piece-level events), and
 * didReceiveBinaryMessage counts down the attachments of the current piece. The uploading and
 * downloading flags let only one piece move in each direction at a time, and a 15-second timeout
 * started in the constructor is cancelled on open or close.
 */
package com.alravo.core.p2p;

import b8.t_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.alravo.core.abs.PlaylistEntry;
import com.alravo.core.geoip.GeoInfo;
import com.alravo.core.logger.LogConfig;
import com.alravo.core.logger.LogWriter;
import com.alravo.core.logger.Logger;
import com.alravo.core.tracking.PeerInfo;
import com.alravo.core.utils.CoreUtils;
import com.alravo.core.utils.JsonCodec;
import com.alravo.core.utils.JsonUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import k8.q_2;
import m6.l_2;

public class DataChannel implements PeerChannelListener, Comparable {
    public final PeerChannel peerChannel;
    /**
     * Always "initiatorId-otherId": the initiator formats (peerId, remotePeerId) and the other
     * side formats (remotePeerId, peerId), so both ends of one link compute the same key.
     */
    public final String channelKey;
    public final boolean initiator;
    public String tag;
    public volatile boolean opened;
    public volatile DataChannelListener listener;
    public volatile DataChannelMsgListener msgListener;
    /**
     * REQUEST maps created while a download is already running; drainRequestQueue sends them one
     * at a time after each piece finishes or is not found.
     */
    public final ConcurrentLinkedQueue<Map<String, Object>> requestQueue;
    public String platform;
    /**
     * Set by a CHOKE event or by maybeChoke on the fourth miss, and cleared by UNCHOKE; while set,
     * isAvailable reports false.
     */
    public volatile boolean choked;
    public boolean isSuperPeer;
    public String superToken;
    public volatile boolean downloading;
    /**
     * Header of the piece currently being received, replaced on every PIECE event; the placeholder
     * stands until the first header arrives.
     */
    public volatile PieceMessage pieceMsg;
    public final CopyOnWriteArraySet<String> segIdSet;
    public volatile boolean uploading;
    public final String remotePeerId;
    /**
     * Called once per received binary packet with the packet, its 1-based index within the piece,
     * and pieceMsg.
     */
    public q_2 pieceConsumer;
    /**
     * Speed score in bytes per millisecond used by compareTo; 0 means not yet measured. METADATA
     * timing seeds it, each completed piece blends into it, and super peers are pinned to 1.
     */
    public int weight;
    /**
     * Time the last piece finished being queued; handlePieceAck turns it into rate and then resets
     * it to 0, so only the first ack after a send is timed.
     */
    public long lastSendTime;
    public final Runnable timeoutTask;
    /**
     * Start of the round trip being timed (a METADATA exchange on the initiator, or a REQUEST); 0
     * means nothing is being timed.
     */
    public long requestTime;
    /**
     * Incremented by maybeChoke; once non-zero it is reported to the sender in every PIECE_ACK as
     * "miss".
     */
    public int missCount;
    public final P2pConfig config;
    public final boolean sequential;
    public final String channel;
    public final Map<String, PlaylistEntry> playlists;
    /**
     * Arrival time of the current PIECE header, used by getDownloadSpeed; 0 makes that speed read
     * 0.
     */
    public long pieceStartTime;
    /**
     * Upload rate in bytes per millisecond, computed by handlePieceAck from the last acknowledged
     * piece.
     */
    public int rate;
    /**
     * Bytes per binary attachment, used to compute how many attachments a PIECE header announces.
     */
    public final int chunkSize;
    /**
     * Outgoing items waiting for flushSendQueue; ByteBuffer items also add to pieceBytes when they
     * are flushed.
     */
    public volatile Queue<Object> sendQueue;
    /**
     * Bytes received for the current piece; increments and resets take the monitor so they do not
     * interleave.
     */
    public volatile int receivedBytes;
    /**
     * Attachments still expected for the current piece, set from the PIECE header and decremented
     * for each binary packet.
     */
    public volatile int remainPackets;
    /**
     * True while a flushSendQueue chain is running, so sendData does not start a second one.
     */
    public volatile boolean sending;
    /**
     * Set when the close is sent from this side as non-fatal; peerChannelDidFail uses it to tell a
     * local shutdown from a real failure.
     */
    public boolean localClosed;
    public final long createTime;
    public long lastActiveTime;
    /**
     * Bytes of the current outgoing piece actually handed to the channel; a PIECE_ACK reaches the
     * listener only when this is positive.
     */
    public int pieceBytes;
    /**
     * Estimated number of peers behind the remote peer, starting at 1 for the remote peer itself.
     * METADATA adds to it, and STATS replaces it.
     */
    public int peerCount;
    /**
     * Signals produced before the link opens, kept while fewer than 10 are held and cleared once
     * the link opens.
     */
    public final List<JsonObject> signalCache;
    public RegionInfo geoInfo;
    public boolean mobile;
    public boolean mobileWeb;
    public boolean mobileNet;
    public long lastPingTime;
    public long lastStatsTime;
    public String sessionKey;

    public volatile boolean signalCacheDisabled;

    /**
     * Wires this channel to either a pooled PeerChannel or a new one and starts the 15-second
     * connection timeout before any signalling happens.
     */
    public DataChannel(String peerId,
                String remotePeerId,
                boolean initiator,
                P2pConfig config,
                DataChannelListener listener,
                boolean sequential,
                String channel,
                String tag,
                PeerCache peerCachePool) {
        l_2.l(peerId, "peerId");
        l_2.l(remotePeerId, "remotePeerId");
        l_2.l(config, "config");
        l_2.l(channel, "channel");

        this.signalCache = new ArrayList<>();

        this.platform = "unknown";
        this.playlists = new HashMap<>();
        this.pieceMsg = new PieceMessage(-1L, "", 0, 0, 0, false, null, 64, null);
        this.segIdSet = new CopyOnWriteArraySet<>();
        // Holding the task in a field lets peerChannelDidOpen and close remove exactly this
        // callback from the handler.
        this.timeoutTask = () -> onConnectionTimeout(this);
        this.requestQueue = new ConcurrentLinkedQueue<>();
        this.chunkSize = 64000;
        this.sendQueue = new ConcurrentLinkedQueue<>();
        this.peerCount = 1;

        this.remotePeerId = remotePeerId;
        this.initiator = initiator;
        this.config = config;
        this.listener = listener;
        this.sequential = sequential;
        this.channel = channel;
        this.tag = tag;
        // Example: local "A" initiating to "B" gives "A-B"; on B's side, with initiator false,
        // peerId "B" and remotePeerId "A" also give "A-B".
        channelKey = initiator ? String.format("%s-%s", Arrays.copyOf(new Object[]{peerId, remotePeerId}, 2))
                : String.format("%s-%s", Arrays.copyOf(new Object[]{remotePeerId, peerId}, 2));
        // lastActiveTime and lastStatsTime start at the same creation instant, so age checks begin
        // from when the channel was built.
        createTime = System.currentTimeMillis();
        lastActiveTime = createTime;
        lastStatsTime = createTime;

        // 连接超时计时
        PayloadChunker.getHandler().postDelayed(timeoutTask, 15000);

        PeerChannel channelFromPool;
        // A pooled PeerChannel may already hold pending signals; setupDataChannel attaches this
        // object to it so those signals and later callbacks reach this channel.
        if (peerCachePool != null && (channelFromPool = peerCachePool.getPeerChannel()) != null) {
            Logger.info(l_2.g0(channelFromPool.getPendingSignals().size(), "get peer from pool, signal size "));
            channelFromPool.setupDataChannel(this);
        } else {
            channelFromPool = null;
        }

        // ICE servers are taken from config only when a new PeerChannel has to be built.
        peerChannel = channelFromPool == null ? new PeerChannel(channelKey, initiator, this, config.getIceServers()) : channelFromPool;
    }

    /**
     * Runs 15 s after construction unless peerChannelDidOpen or close removed it first, and lets
     * the listener discard a link that never opened.
     */
    public static final void onConnectionTimeout(DataChannel dataChannel) {
        l_2.l(dataChannel, "this$0");
        Logger.warn(android.support.v4.media.StringConcat.appendToString(new StringBuilder("dc "), dataChannel.channelKey, " connection timeout"));
        DataChannelListener dataChannelListener = dataChannel.listener;
        if (dataChannelListener != null) {
            dataChannelListener.onDataChannelTimeout(dataChannel);
        }
    }

    /**
     * Sends each buffer in order through sendData and returns the list size, whether or not each
     * send was accepted; an empty list returns 0 and sends nothing.
     */
    public final int sendBuffers(List<? extends ByteBuffer> list) {
        l_2.l(list, "bufArray");
        int size = list.size();
        if (size > 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                sendData(list.get(i));
                if (next >= size) {
                    return size;
                }
                i = next;
            }
        }
        return size;
    }

    /**
     * Clears uploading so the next REQUEST is accepted; this is called once all chunks have been
     * queued, not when they are delivered.
     */
    public final void finishUpload() {
        Logger.info(l_2.g0(" upload complete", remotePeerId));
        uploading = false;
    }

    /**
     * Computes rate as size over twice the elapsed milliseconds since lastSendTime, using integer
     * division. Example: 128000 bytes acked 100 ms after sending gives 128000 / 200 = 640. The msg
     * listener hears of the ack only if some piece bytes were actually flushed.
     */
    public final void handlePieceAck(String segId, int size, int miss) {
        long sendTime = lastSendTime;
        if (sendTime != 0) {
            int duration = ((int) (System.currentTimeMillis() - sendTime)) * 2;
            if (duration != 0) {
                rate = size / duration;
            }
            // Reset so a later ack without a new send does not reuse a stale start time.
            lastSendTime = 0;
        }
        if (miss > 0) {
            Logger.warn("peer " + remotePeerId + " miss " + miss);
        }
        if (pieceBytes > 0) {
            DataChannelMsgListener dataChannelMsgListener = msgListener;
            if (dataChannelMsgListener != null) {
                dataChannelMsgListener.onDataChannelPieceAck(this, segId, size, rate);
            }
        }
    }

    /**
     * Counts a miss when forced or when at least 1000 ms have passed since requestTime, and chokes
     * the peer exactly when the count reaches 4; later misses still count but change nothing. A
     * requestTime of 0 yields a very large duration, so the miss counts.
     */
    public final void maybeChoke(boolean force) {
        long duration = System.currentTimeMillis() - requestTime;
        if (force || duration >= 1000) {
            int count = missCount + 1;
            missCount = count;
            if (count == 4) {
                Logger.warn(l_2.g0(remotePeerId, "Choke peer "));
                choked = true;
                return;
            }
            return;
        }
        Logger.info("duration " + duration + " no need choke");
    }

    /**
     * Sends a PIECE header, then the payload chunks. The attachment count is the ceiling of length
     * over chunkSize: 150000 bytes gives quotient 2 with remainder 22000, so 3 attachments. The
     * receiver counts down from this number, so it has to match how many chunks are sent. Nothing
     * is sent unless sendPieceMsg succeeds, which needs uploading to be set and the channel to be
     * connected.
     */
    public final void sendPiece(byte[] buffer, String segId, long sn, int level, boolean reverse, PieceInfo pieceInfo) {
        List chunks;
        l_2.l(buffer, "buffer");
        l_2.l(segId, "segId");
        int length = buffer.length;
        int remainder = length % chunkSize;
        int quotient = length / chunkSize;
        int attachments = remainder != 0 ? quotient + 1 : quotient;
        if (sendPieceMsg(new PieceMessage(sn, segId, level, length, attachments, reverse, pieceInfo))) {
            chunks = PayloadChunker.split(buffer);
            // reverse 时从最后一个分片开始发送
            List list = reverse ? new t_2(chunks) : chunks;
            int last = list.size() - 1;
            if (last >= 0) {
                int index = 0;
                while (true) {
                    int next = index + 1;
                    sendData(list.get(index));
                    if (next > last) {
                        break;
                    }
                    index = next;
                }
            }
            // Uploading is cleared and the send time is stamped as soon as the chunks are queued;
            // handlePieceAck measures from this stamp.
            finishUpload();
            lastSendTime = System.currentTimeMillis();
        }
    }

    /**
     * Asks the sender to stop the piece in flight. It returns false without sending when segId is
     * empty, when nothing is downloading, or when the current piece's sn is greater than the given
     * sn. It does not clear downloading; that happens when the sender answers.
     */
    public final boolean cancelDownload(long sn, int level, String segId) {
        l_2.l(segId, "segId");
        if (l_2.b(segId, "") || !this.downloading) {
            return false;
        }
        if (pieceMsg.sn > sn) {
            Logger.warn(android.support.v4.media.StringConcat.builder("cancel download ", segId, " to ").append(remotePeerId).append(" not match ").append(pieceMsg.segId).toString());
            return false;
        }
        Logger.info(android.support.v4.media.StringConcat.builder("cancel download ", segId, " to ").append(remotePeerId).append(" remain packets ").append(remainPackets).toString());
        // Zeroing the start time makes getDownloadSpeed report 0 for the cancelled piece.
        pieceStartTime = 0L;
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PIECE_CANCEL");
        linkedHashMap.put("seg_id", segId);
        linkedHashMap.put("sn", Long.valueOf(sn));
        // Throughout this protocol, "level" is sent only for a non-negative sn; a negative sn
        // means the piece is addressed by seg_id alone.
        if (sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(level));
        }
        return sendJson(linkedHashMap);
    }

    public final boolean sendLost(long sn, String segId, int level) {
        l_2.l(segId, "segId");
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "LOST");
        linkedHashMap.put("sn", Long.valueOf(sn));
        linkedHashMap.put("seg_id", segId);
        if (sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(level));
        }
        return sendJson(linkedHashMap);
    }

    /**
     * A reverse HAVE uses the HAVE_REVERSE event and carries no "complete" flag; a forward HAVE
     * reports shouldUpload as "complete".
     */
    public final boolean sendHave(long sn, String segId, int level, boolean reverse, boolean shouldUpload) {
        l_2.l(segId, "segId");
        if (LogConfig.isDebugEnabled()) {
            if (sn >= 0) {
                Logger.debug("sendMsgHave " + sn + " to " + this.remotePeerId + " reverse " + reverse + " complete " + shouldUpload, new Object[0]);
            } else {
                Logger.debug("sendMsgHave " + segId + " to " + this.remotePeerId + " reverse " + reverse + " complete " + shouldUpload, new Object[0]);
            }
        }
        Map linkedHashMap = new LinkedHashMap();
        if (reverse) {
            linkedHashMap.put("event", "HAVE_REVERSE");
        } else {
            linkedHashMap.put("event", "HAVE");
            linkedHashMap.put("complete", Boolean.valueOf(shouldUpload));
        }
        linkedHashMap.put("sn", Long.valueOf(sn));
        if (sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(level));
        }
        linkedHashMap.put("seg_id", segId);
        return sendJson(linkedHashMap);
    }

    /**
     * Sends the header that announces a piece, but only while uploading. Any chunks left in
     * sendQueue from an earlier piece are dropped, and pieceBytes restarts at 0 so acks measure
     * only this piece.
     */
    public final boolean sendPieceMsg(PieceMessage message) {
        Map extMap;
        l_2.l(message, "pieceMsg");
        if (!this.uploading) {
            return false;
        }
        this.sendQueue.clear();
        this.pieceBytes = 0;
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PIECE");
        linkedHashMap.put("attachments", Integer.valueOf(message.attachments));
        linkedHashMap.put("seg_id", message.segId);
        linkedHashMap.put("sn", Long.valueOf(message.sn));
        if (message.sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(message.level));
        }
        linkedHashMap.put("size", Integer.valueOf(message.size));
        linkedHashMap.put("reverse", Boolean.valueOf(message.reverse));
        PieceInfo pieceInfo = message.ext;
        // The optional ext block carries the piece's source and incompletes count; the receiver
        // only logs it.
        if (pieceInfo != null) {
            extMap = new LinkedHashMap();
            extMap.put("from", pieceInfo.from);
            extMap.put("incompletes", Integer.valueOf(pieceInfo.incompletes));
            linkedHashMap.put("ext", extMap);
        }
        return sendJson(linkedHashMap);
    }

    /**
     * Queues the item and starts a flush if none is running. True means queued, not delivered; a
     * disconnected channel returns false and queues nothing.
     */
    public final boolean sendData(Object data) {
        l_2.l(data, "data");
        if (this.peerChannel.connected) {
            this.sendQueue.offer(data);
            if (!this.sending) {
                flushSendQueue();
            }
            return true;
        }
        Logger.warn(android.support.v4.media.StringConcat.appendToString(new StringBuilder("peerChannel "), this.channelKey, " not connected"));
        return false;
    }

    /**
     * Announces this peer's channel, platform, peer count and network details. On the initiator it
     * also stamps requestTime, so the reply's METADATA can turn the round trip into an initial
     * weight.
     */
    public final <T> boolean sendMetadata(T field, boolean sequential, int peers, GeoInfo geoInfo, boolean mobileNet) {
        l_2.l(field, "field");
        if (this.initiator) {
            this.requestTime = System.currentTimeMillis();
        }
        // Any device not configured as a set-top box is announced as mobile.
        boolean mobile = !this.config.isSetTopBox();

        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "METADATA");
        linkedHashMap.put("field", field);
        linkedHashMap.put("platform", "ANDROID");
        linkedHashMap.put("channel", this.channel);
        linkedHashMap.put("version", "3.9.2");
        linkedHashMap.put("sequential", Boolean.valueOf(sequential));
        linkedHashMap.put("peers", Integer.valueOf(peers));
        linkedHashMap.put("mobile", Boolean.valueOf(mobile));
        linkedHashMap.put("mobile_net", Boolean.valueOf(mobileNet));
        // The region block is sent only when geo data is known, and only with the fields that are
        // non-null.
        if (geoInfo != null) {
            RegionInfo regionInfo = new RegionInfo(geoInfo.asn, geoInfo.country);
            Map<String, String> regionMap = new LinkedHashMap<>();
            String asn = regionInfo.asn;
            if (asn != null) {
                regionMap.put("asn", asn);
            }
            String country = regionInfo.country;
            if (country != null) {
                regionMap.put("country", country);
            }
            linkedHashMap.put("region", regionMap);
        }
        return sendJson(linkedHashMap);
    }

    /**
     * Clears uploading before replying, so the remote side may request again at once; seg_id is
     * included only when known.
     */
    public final boolean sendPieceNotFound(String segId, long sn, int level) {
        finishUpload();
        if (LogConfig.isDebugEnabled()) {
            Logger.debug("sendPieceNotFound " + sn + " to " + this.remotePeerId, new Object[0]);
        }

        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PIECE_NOT_FOUND");
        linkedHashMap.put("sn", Long.valueOf(sn));
        if (sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(level));
        }
        if (segId != null) {
            linkedHashMap.put("seg_id", segId);
        }
        return sendJson(linkedHashMap);
    }

    /**
     * Only one request may be in flight. While downloading, the request is parked in requestQueue
     * and true is returned without sending; otherwise sendRequestMap sends it and marks the
     * channel as downloading.
     */
    public final boolean sendRequest(String segId, long sn, int level, boolean urgent, boolean reverse) {
        Map<String, Object> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("event", "REQUEST");
        linkedHashMap.put("sn", Long.valueOf(sn));
        if (segId != null) {
            linkedHashMap.put("seg_id", segId);
        }
        if (sn >= 0) {
            linkedHashMap.put("level", Integer.valueOf(level));
        }
        linkedHashMap.put("urgent", Boolean.valueOf(urgent));
        linkedHashMap.put("reverse", Boolean.valueOf(reverse));
        if (this.downloading) {
            Logger.info(this.remotePeerId + " add req " + segId + " in queue");
            this.requestQueue.offer(linkedHashMap);
            return true;
        }
        return sendRequestMap(linkedHashMap);
    }

    /**
     * Relays a signalling message for another pair of peers through this open link; data is
     * omitted when null.
     */
    public final boolean sendPeerSignal(String toPeerId, String fromPeerId, JsonObject data) {
        l_2.l(toPeerId, "toPeerId");
        l_2.l(fromPeerId, "fromPeerId");
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PEER_SIGNAL");
        linkedHashMap.put("action", "signal");
        linkedHashMap.put("to_peer_id", toPeerId);
        linkedHashMap.put("from_peer_id", fromPeerId);
        if (data != null) {
            linkedHashMap.put("data", data);
        }
        return sendJson(linkedHashMap);
    }

    /**
     * Relays a refusal of a relayed connection; fatal is always sent, and reason only when
     * non-null.
     */
    public final boolean sendPeerReject(String toPeerId, String fromPeerId, String reason, boolean fatal) {
        l_2.l(toPeerId, "toPeerId");
        l_2.l(fromPeerId, "fromPeerId");
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PEER_SIGNAL");
        linkedHashMap.put("action", "reject");
        linkedHashMap.put("to_peer_id", toPeerId);
        linkedHashMap.put("from_peer_id", fromPeerId);
        linkedHashMap.put("fatal", Boolean.valueOf(fatal));
        if (reason != null) {
            linkedHashMap.put("reason", reason);
        }
        return sendJson(linkedHashMap);
    }

    /**
     * Stops an upload and tells the remote side why. Unless forced, it does nothing and returns
     * false when no upload is running and nothing is queued.
     */
    public final boolean sendPieceAbort(String reason, String segId, boolean force) {
        l_2.l(reason, "reason");
        if (!force && !this.uploading && this.sendQueue.isEmpty()) {
            return false;
        }
        finishUpload();
        this.sendQueue.clear();
        if (segId != null) {
            // The partial ack runs before pieceBytes is reset, so the listener sees how many bytes
            // were flushed before the abort.
            handlePieceAck(segId, this.pieceBytes, 0);
        }
        this.pieceBytes = 0;
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "PIECE_ABORT");
        linkedHashMap.put("reason", reason);
        return sendJson(linkedHashMap);
    }

    /**
     * Marks the channel as downloading under the same monitor isAvailable reads, then stamps
     * requestTime for the speed and weight calculation done on the last packet.
     */
    public final boolean sendRequestMap(Map<String, ? extends Object> map) {
        synchronized (this) {
            this.downloading = true;
        }
        this.requestTime = System.currentTimeMillis();
        return sendJson(map);
    }

    /**
     * Bytes per millisecond received since the PIECE header arrived. Example: 320000 bytes after
     * 400 ms gives 800. Returns 0 when no piece is being timed, or when less than a millisecond
     * has passed.
     */
    public final int getDownloadSpeed() {
        if (this.pieceStartTime == 0) {
            return 0;
        }
        int duration = (int) (System.currentTimeMillis() - this.pieceStartTime);
        if (duration == 0) {
            return 0;
        }
        return this.receivedBytes / duration;
    }

    /**
     * Returns true once the map is handed to peerChannel; when the channel is disconnected it logs
     * and returns false.
     */
    public final boolean sendJson(Map<String, ? extends Object> map) {
        if (this.peerChannel.connected) {
            // PLAYLIST and PEER_SIGNAL traffic is kept out of the debug log; other messages are
            // logged with the library channel's buffered amount, or 0 when there is no channel.
            if (LogConfig.isDebugEnabled() && !l_2.b(map.get("event"), "PLAYLIST") && !l_2.b(map.get("event"), "PEER_SIGNAL")) {
                StringBuilder builder = new StringBuilder("dc bufferSize ");
                com.galvilor.libdc.DataChannel libDataChannel = this.peerChannel.dataChannel;
                builder.append(libDataChannel == null ? 0 : libDataChannel.bufferedAmount()).append(" sendJSON ").append(map).append(" to ").append(this.remotePeerId);
                Logger.debug(builder.toString(), new Object[0]);
            }
            this.peerChannel.sendJsonMessage(map);
            return true;
        }
        Logger.warn(android.support.v4.media.StringConcat.appendToString(new StringBuilder("peerChannel "), this.channelKey, " not connected"));
        return false;
    }

    /**
     * A non-fatal close marks localClosed, so a failure reported later is not treated as a failure
     * to connect.
     */
    public final boolean sendClose(boolean fatal) {
        if (!fatal) {
            this.localClosed = true;
        }
        Map linkedHashMap = new LinkedHashMap();
        linkedHashMap.put("event", "CLOSE");
        linkedHashMap.put("fatal", Boolean.valueOf(fatal));
        return sendJson(linkedHashMap);
    }

    /**
     * The CLOSE message has to go out before dispose, because sendJson sends nothing once the
     * channel is no longer connected. The listeners are then dropped so that callbacks arriving
     * later reach no one.
     */
    public final void close() {
        sendClose(false);
        this.peerChannel.dispose();
        this.opened = false;
        PayloadChunker.handler.removeCallbacks(this.timeoutTask);
        this.listener = null;
        this.msgListener = null;
    }

    /**
     * In an ascending sort, unmeasured channels (weight 0) come first, followed by the rest from
     * heaviest to lightest: weights 0, 50 and 200 sort as 0, 200, 50.
     */
    @Override
    public int compareTo(Object obj) {
        DataChannel other = (DataChannel) obj;
        l_2.l(other, "other");
        int otherWeight = other.weight;
        if (otherWeight == 0) {
            return 1;
        }
        int ownWeight = this.weight;
        return ownWeight == 0 ? -1 : otherWeight - ownWeight;
    }

    /**
     * A channel can take a new request only when it is open, not downloading and not choked; the
     * monitor matches the synchronized writes to downloading.
     */
    public final synchronized boolean isAvailable() {
        if (!this.opened || this.downloading || this.choked) {
            return false;
        }
        return true;
    }

    /**
     * Handles one attachment of the current piece. Data is dropped when no download is running or
     * no header has arrived. Each packet is given a 1-based index, and the last packet triggers
     * the weight update, the PIECE_ACK and the move on to the next queued request.
     */
    @Override
    public void didReceiveBinaryMessage(ByteBuffer data) {
        l_2.l(data, "data");
        if (!this.downloading) {
            Logger.error(android.support.v4.media.StringConcat.appendToString(new StringBuilder("peer "), this.remotePeerId, " is not downloading, data ignored"));
            return;
        }
        if (this.pieceMsg.attachments == 0) {
            Logger.error("peer pieceMsg is not init, data ignored");
            return;
        }

        this.remainPackets--;
        // With 3 attachments, forward order gives indexes 1, 2, 3 as remainPackets drops 2, 1, 0;
        // reverse order gives 3, 2, 1.
        int sn = this.pieceMsg.reverse ? this.remainPackets + 1 : this.pieceMsg.attachments - this.remainPackets;

        // An index of 0 or below means more packets arrived than announced: in reverse order a
        // fourth packet of three gives remainPackets −1 and index 0.
        if (sn <= 0) {
            Logger.error(android.support.v4.media.StringConcat.concat("peer dataSn ", sn, ", data ignored"));
            return;
        }

        boolean lastPacket = this.remainPackets == 0;
        // Locked so that this increment does not interleave with the resets in the PIECE handler.
        synchronized (this) {
            this.receivedBytes += data.remaining();
        }
        q_2 consumer = this.pieceConsumer;
        if (consumer != null) {
            ByteBuffer wrap = ByteBuffer.wrap(data.array());
            l_2.k(wrap, "wrap(data.array())");
            consumer.invoke(wrap, Integer.valueOf(sn), this.pieceMsg);
        }
        if (lastPacket) {
            if (this.requestTime > 0) {
                int duration = (int) (System.currentTimeMillis() - this.requestTime);
                if (duration > 0) {
                    if (!this.isSuperPeer) {
                        // Speed is the piece size over the request round trip, blended 40/60 with
                        // the previous weight. Example: 128000 bytes in 200 ms gives 640; with an
                        // old weight of 500 this becomes 256 + 300 = 556.
                        int speed = this.pieceMsg.size / duration;
                        int oldWeight = this.weight;
                        if (oldWeight > 0) {
                            speed = (int) ((speed * 0.4d) + (oldWeight * 0.6d));
                        }
                        this.weight = speed;
                    } else {
                        // A super peer gets a fixed weight of 1 instead of a measured one.
                        this.weight = 1;
                    }
                }
            }
            Map linkedHashMap = new LinkedHashMap();
            linkedHashMap.put("event", "PIECE_ACK");
            linkedHashMap.put("seg_id", this.pieceMsg.segId);
            linkedHashMap.put("size", Integer.valueOf(this.pieceMsg.size));
            if (this.missCount > 0) {
                linkedHashMap.put("miss", Integer.valueOf(this.missCount));
            }
            sendJson(linkedHashMap);
            // Clearing the timers and the counter before draining means the next queued request
            // starts its own timing from zero.
            this.requestTime = 0;
            this.pieceStartTime = 0;
            this.receivedBytes = 0;
            // If another request is waiting, it is sent and downloading stays true; otherwise
            // downloading is cleared so isAvailable can report the channel free.
            if (!drainRequestQueue()) {
                synchronized (this) {
                    this.downloading = false;
                }
            }
        }
    }

    /**
     * Dispatches on the event's hashCode, then confirms the name with equals. A matching case
     * returns; a hash match with a different name, or an event missing entirely, ends at the
     * unknown-event log.
     */
    @Override
    public void didReceiveJSONMessage(JsonObject json) {
        l_2.l(json, "json");
        String event = JsonUtils.getString(json, "event");
        if (event != null) {
            switch (event.hashCode()) {
                // Tells the msg listener about the cancel, then aborts the upload without force,
                // which sends PIECE_ABORT only if an upload is running or chunks are still queued.
                case -1717737205:
                    if (!event.equals("PIECE_CANCEL")) {
                        break;
                    } else {
                        if (LogConfig.isDebugEnabled()) {
                            Logger.debug("Receive PIECE_CANCEL, send queue " + this.sendQueue.size() + ", uploading " + this.uploading, new Object[0]);
                        }

                        String segId = JsonUtils.getString(json, "seg_id");
                        if (segId == null) {
                            return;
                        }
                        DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                        if (dataChannelMsgListener != null) {
                            long sn = JsonUtils.getLong(json, "sn");
                            int level = JsonUtils.getInt(json, "level");
                            dataChannelMsgListener.onDataChannelPieceCancel(this, segId, sn, level);
                        }
                        sendPieceAbort("transfer canceled", segId, false);
                        return;
                    }
                case 64099172:
                    if (!event.equals("CHOKE")) {
                        break;
                    } else {
                        Logger.info(l_2.g0(this.remotePeerId, "choke peer "));
                        this.choked = true;
                        return;
                    }
                case 64218584:
                    if (!event.equals("CLOSE")) {
                        break;
                    } else {
                        if (LogConfig.isDebugEnabled()) {
                            Logger.debug("Receive DC_CLOSE", new Object[0]);
                        }

                        // A CLOSE is passed on only while the channel is still connected, with the
                        // sender's fatal flag.
                        DataChannelListener dataChannelListener;
                        if (this.peerChannel.connected && (dataChannelListener = this.listener) != null) {
                            boolean fatal = JsonUtils.getBoolean(json, "fatal");
                            dataChannelListener.onDataChannelClose(this, fatal);
                            return;
                        }
                        return;
                    }
                case 76006193:
                    if (!event.equals("PEERS")) {
                        break;
                    } else {
                        if (LogConfig.isDebugEnabled()) {
                            Logger.debug("Receive DC_PEERS", new Object[0]);
                        }
                        // An empty peers list is dropped without telling the listener.
                        List peerInfoList = JsonCodec.INSTANCE.fromJsonArray(JsonUtils.getJsonArray(json, "peers"), PeerInfo.class);
                        DataChannelListener dataChannelListener;
                        if (!peerInfoList.isEmpty() && (dataChannelListener = this.listener) != null) {
                            dataChannelListener.onDataChannelPeers(this, peerInfoList);
                            return;
                        }
                        return;
                    }
                case 425574507:
                    if (!event.equals("UNCHOKE")) {
                        break;
                    } else {
                        Logger.info(l_2.g0(this.remotePeerId, "unchoke peer "));
                        this.choked = false;
                        return;
                    }
                case 79219839:
                    if (!event.equals("STATS")) {
                        break;
                    } else {
                        // Unlike METADATA, which adds, STATS replaces peerCount, and only with a
                        // positive value that differs from the current one; the level field is
                        // read and not used.
                        this.lastStatsTime = System.currentTimeMillis();
                        int totalConns = JsonUtils.getInt(json, "total_conns");
                        boolean changed = totalConns > 0 && this.peerCount != totalConns;
                        if (changed) {
                            this.peerCount = totalConns;
                            Logger.info(android.support.v4.media.StringConcat.appendToString(new StringBuilder().append(this.remotePeerId).append(" now has "), this.peerCount, " peers"));
                        }
                        JsonUtils.getInt(json, "level");
                        return;
                    }
                case 76124878:
                    if (!event.equals("PIECE")) {
                        break;
                    } else {
                        // A new piece header restarts the speed timer, the packet countdown and
                        // the byte count; binary packets that follow are checked against this
                        // header.
                        this.pieceStartTime = System.currentTimeMillis();
                        this.lastActiveTime = this.pieceStartTime;
                        String segId = JsonUtils.getString(json, "seg_id");
                        if (segId == null) {
                            Logger.error("DC_PIECE segId == null");
                            return;
                        }
                        long sn = JsonUtils.getLong(json, "sn");
                        int level = JsonUtils.getInt(json, "level");
                        int size = JsonUtils.getInt(json, "size");
                        boolean reverse = JsonUtils.getBoolean(json, "reverse");
                        int attachments = JsonUtils.getInt(json, "attachments");
                        JsonObject ext = json.getAsJsonObject("ext");
                        if (ext != null) {
                            Logger.info("received piece " + segId + " source: " + JsonUtils.getString(ext, "from") + " incompletes: " + JsonUtils.getInt(ext, "incompletes"));
                        }
                        this.remainPackets = attachments;
                        // The ext block is only logged; the stored header carries no ext.
                        this.pieceMsg = new PieceMessage(sn, segId, level, size, attachments, reverse, null);
                        synchronized (this) {
                            this.receivedBytes = 0;
                        }
                        DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                        if (dataChannelMsgListener == null) {
                            return;
                        }
                        dataChannelMsgListener.onDataChannelPiece(this, this.pieceMsg);
                        return;
                    }
                case 1813675631:
                    if (!event.equals("REQUEST")) {
                        break;
                    } else {
                        // Only one upload may run at a time: a request that arrives while
                        // uploading is answered with PIECE_NOT_FOUND. Otherwise uploading is set
                        // before the listener is called, and the listener's answer, a piece or a
                        // not-found, clears it again.
                        this.lastActiveTime = System.currentTimeMillis();
                        boolean urgent = JsonUtils.getBoolean(json, "urgent");
                        String segId = JsonUtils.getString(json, "seg_id");
                        long sn = JsonUtils.getLong(json, "sn");
                        int level = JsonUtils.getInt(json, "level");
                        boolean reverse = JsonUtils.getBoolean(json, "reverse");
                        if (this.uploading) {
                            Logger.error(l_2.g0(" is uploading when receive request", this.remotePeerId));
                            sendPieceNotFound(segId, sn, level);
                            return;
                        }
                        this.uploading = true;
                        DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                        if (dataChannelMsgListener == null) {
                            return;
                        }
                        dataChannelMsgListener.onDataChannelRequest(this, segId, sn, level, urgent, reverse);
                        return;
                    }
                case 2210152:
                    if (!event.equals("HAVE")) {
                        break;
                    } else {
                        long sn = JsonUtils.getLong(json, "sn");
                        String segId = JsonUtils.getString(json, "seg_id");
                        int level = JsonUtils.getInt(json, "level");
                        boolean complete = JsonUtils.getBoolean(json, "complete");
                        // The event here is always "HAVE", so reverse is false; the HAVE_REVERSE
                        // case below repeats this logic with reverse true.
                        boolean reverse = l_2.b(event, "HAVE_REVERSE");
                        if (this.msgListener == null || segId == null) {
                            if (segId == null) {
                                Logger.error(l_2.g0(" segId is null", event));
                                return;
                            }
                            return;
                        } else {
                            DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                            if (dataChannelMsgListener == null) {
                                return;
                            }
                            dataChannelMsgListener.onDataChannelHave(this, sn, segId, level, reverse, complete);
                            return;
                        }
                    }
                case 332622639:
                    if (!event.equals("METADATA")) {
                        break;
                    } else {
                        // On the initiator, the initial weight is 100000 divided by the METADATA
                        // round trip in ms: 50 ms gives 2000. requestTime is then cleared so later
                        // timing starts fresh.
                        if (this.initiator) {
                            int duration = (int) (System.currentTimeMillis() - this.requestTime);
                            if (duration > 0) {
                                this.weight = 100000 / duration;
                                Logger.info("handle Metadata from " + this.remotePeerId + " initial weight " + this.weight);
                            }
                            this.requestTime = 0;
                        }
                        String remoteChannel = JsonUtils.getString(json, "channel");
                        // A peer on a different channel is closed at once, and none of the rest of
                        // its metadata is stored.
                        if (!l_2.b(remoteChannel, this.channel)) {
                            Logger.error("peer channel " + remoteChannel + " not matched!");
                            close();
                            return;
                        }
                        JsonObject region = json.getAsJsonObject("region");
                        if (region != null) {
                            this.geoInfo = new RegionInfo(JsonUtils.getString(region, "asn"), JsonUtils.getString(region, "country"));
                        }
                        String remotePlatform = JsonUtils.getString(json, "platform");
                        if (remotePlatform != null) {
                            // Only ANDROID, IOS and WEB are recognized; any other value leaves
                            // platform unchanged, which is "unknown" if never set.
                            switch (remotePlatform.hashCode()) {
                                case -143408561:
                                    if (remotePlatform.equals("ANDROID")) {
                                        this.platform = "ANDROID";
                                        break;
                                    }
                                    break;
                                case 72685:
                                    if (remotePlatform.equals("IOS")) {
                                        this.platform = "IOS";
                                        break;
                                    }
                                    break;
                                case 85812:
                                    if (remotePlatform.equals("WEB")) {
                                        this.platform = "WEB";
                                        break;
                                    }
                                    break;
                            }
                        }
                        this.mobile = JsonUtils.getBoolean(json, "mobile");
                        this.mobileNet = JsonUtils.getBoolean(json, "mobile_net");
                        // mobileWeb depends on platform, so it must be computed after the platform
                        // switch above.
                        this.mobileWeb = this.mobile && l_2.b(this.platform, "WEB");
                        if (JsonUtils.getBoolean(json, "super")) {
                            Logger.info(l_2.g0(this.remotePeerId, "got super peer "));
                            this.isSuperPeer = true;
                            this.superToken = JsonUtils.getString(json, "token");
                        }
                        String version = JsonUtils.getString(json, "version");
                        int peers = JsonUtils.getInt(json, "peers");
                        // Adds the peer's announced count to the running total, which starts at 1:
                        // a peer reporting 3 peers gives 4.
                        if (peers > 0) {
                            this.peerCount += peers;
                            Logger.info(android.support.v4.media.StringConcat.appendToString(new StringBuilder().append(this.remotePeerId).append(" now has "), this.peerCount, " peers"));
                        }
                        Logger.info(this.remotePeerId + " platform " + this.platform + " version " + version);
                        // Exceptions thrown by the listener are logged rather than passed to the
                        // PeerChannel callback thread.
                        try {
                            DataChannelListener dataChannelListener = this.listener;
                            if (dataChannelListener == null) {
                                return;
                            }
                            dataChannelListener.onDataChannelMetaData(this, json);
                            return;
                        } catch (Exception e) {
                            Logger.error(CoreUtils.stackTraceToString(e));
                            return;
                        }
                    }
                case -813563227:
                    if (!event.equals("PIECE_NOT_FOUND")) {
                        break;
                    } else {
                        if (LogConfig.isDebugEnabled()) {
                            Logger.debug("Receive DC_PIECE_NOT_FOUND", new Object[0]);
                        }

                        // The piece is finished as far as this side is concerned, so the next
                        // queued request, if any, is sent before the listener hears of the miss.
                        if (!drainRequestQueue()) {
                            synchronized (this) {
                                this.downloading = false;
                            }
                        }
                        String segId = JsonUtils.getString(json, "seg_id");
                        long sn = JsonUtils.getLong(json, "sn");
                        int level = JsonUtils.getInt(json, "level");
                        DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                        if (dataChannelMsgListener == null) {
                            return;
                        }
                        dataChannelMsgListener.onDataChannelPieceNotFound(this, segId, sn, level);
                        return;
                    }
                case -1632865838:
                    if (!event.equals("PLAYLIST")) {
                        break;
                    } else {
                        // Playlists are stored only when sharing is enabled and both url and data
                        // are present; a newer entry for the same url replaces the old one
                        // whatever its seq.
                        if (this.config.isSharePlaylist()) {
                            String url = JsonUtils.getString(json, "url");
                            String data = JsonUtils.getString(json, "data");
                            long seq = JsonUtils.getLong(json, "seq");
                            if (url != null && data != null) {
                                this.playlists.put(url, new PlaylistEntry(seq, data));
                                return;
                            }
                            return;
                        }
                        return;
                    }
                case -821165019:
                    if (!event.equals("PEER_SIGNAL")) {
                        break;
                    } else {
                        String action = JsonUtils.getString(json, "action");
                        String toPeerId = JsonUtils.getString(json, "to_peer_id");
                        String fromPeerId = JsonUtils.getString(json, "from_peer_id");
                        JsonObject dataObject = json.getAsJsonObject("data");
                        String reason = JsonUtils.getString(json, "reason");
                        boolean fatal = JsonUtils.getBoolean(json, "fatal");
                        DataChannelListener dataChannelListener;
                        // Dropped unless to, from and action are all present; data and reason may
                        // be null.
                        if (toPeerId == null || fromPeerId == null || action == null || (dataChannelListener = this.listener) == null) {
                            return;
                        }
                        dataChannelListener.onDataChannelPeerSignal(this, action, toPeerId, fromPeerId, dataObject, reason, fatal);
                        return;
                    }
                case 1051151967:
                    if (!event.equals("PIECE_ABORT")) {
                        break;
                    } else {
                        // Matters only while downloading; the listener is told which piece was
                        // aborted, using the stored header.
                        if (this.downloading) {
                            this.downloading = false;
                            String reason = JsonUtils.getString(json, "reason");
                            DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                            if (dataChannelMsgListener == null) {
                                return;
                            }
                            dataChannelMsgListener.onDataChannelPieceAbort(this, this.pieceMsg.sn, this.pieceMsg.segId, this.pieceMsg.level, reason);
                            return;
                        }
                        return;
                    }
                case 551254248:
                    if (!event.equals("GET_PEERS")) {
                        break;
                    } else {
                        if (LogConfig.isDebugEnabled()) {
                            Logger.debug("Receive DC_GET_PEERS", new Object[0]);
                        }
                        DataChannelListener dataChannelListener = this.listener;
                        if (dataChannelListener == null) {
                            return;
                        }
                        dataChannelListener.onDataChannelGetPeers(this);
                        return;
                    }
                case -1393318024:
                    if (!event.equals("PIECE_ACK")) {
                        break;
                    } else {
                        // Acks without a seg_id are ignored; a valid one updates the upload rate
                        // through handlePieceAck.
                        String segId = JsonUtils.getString(json, "seg_id");
                        if (segId == null) {
                            return;
                        }
                        handlePieceAck(segId, JsonUtils.getInt(json, "size"), JsonUtils.getInt(json, "miss"));
                        return;
                    }
                case -133212437:
                    if (!event.equals("HAVE_REVERSE")) {
                        break;
                    } else {
                        long sn = JsonUtils.getLong(json, "sn");
                        String segId = JsonUtils.getString(json, "seg_id");
                        int level = JsonUtils.getInt(json, "level");
                        boolean complete = JsonUtils.getBoolean(json, "complete");
                        boolean reverse = l_2.b(event, "HAVE_REVERSE");
                        if (this.msgListener == null || segId == null) {
                            if (segId == null) {
                                Logger.error(l_2.g0(" segId is null", event));
                                return;
                            }
                            return;
                        } else {
                            DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                            if (dataChannelMsgListener == null) {
                                return;
                            }
                            dataChannelMsgListener.onDataChannelHave(this, sn, segId, level, reverse, complete);
                            return;
                        }
                    }
                case 2342692:
                    if (!event.equals("LOST")) {
                        break;
                    } else {
                        long sn = JsonUtils.getLong(json, "sn");
                        String segId = JsonUtils.getString(json, "seg_id");
                        int level = JsonUtils.getInt(json, "level");
                        DataChannelMsgListener dataChannelMsgListener = this.msgListener;
                        if (dataChannelMsgListener == null) {
                            return;
                        }
                        dataChannelMsgListener.onDataChannelLost(this, sn, segId, level);
                        return;
                    }
            }
        }
        Logger.warn("unknown dc event");
        if (LogConfig.isDebugEnabled()) {
            ((LogWriter) Logger.printer).debug(json);
        }
    }

    /**
     * Sends one queued item per call and continues from the write callback. If the buffer has
     * room, the callback runs at once, so consecutive items are sent by nested calls; if the
     * buffer is full, the callback is parked on peerChannel.bufferDrainCallback and the chain
     * waits until it is invoked. Any failure clears sending and stops the chain, and the item
     * already polled is not requeued.
     */
    public final void flushSendQueue() {
        if (this.peerChannel.connected && !this.sendQueue.isEmpty()) {
            this.sending = true;
            Object poll = this.sendQueue.poll();
            if (poll == null) {
                return;
            }
            if (poll instanceof ByteBuffer) {
                // Binary bytes are counted when flushed rather than when queued, so pieceBytes
                // reflects what actually reached the channel.
                this.pieceBytes += ((ByteBuffer) poll).remaining();
            }
            PeerChannel peerChannel = this.peerChannel;
            final class SendDataSyncCallback extends l8.g_2 implements k8.l_2 {
                SendDataSyncCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object obj) {
                    invoke(((Boolean) obj).booleanValue());
                    return a8.j_2.a;
                }

                public final void invoke(boolean success) {
                    if (!success) {
                        DataChannel.this.sending = false;
                        Logger.error("datachannel send buffer error!");
                        return;
                    }
                    DataChannel.this.flushSendQueue();
                }
            }
            k8.l_2 callback = new SendDataSyncCallback();
            // When the channel has dropped or the library channel has closed, the callback is
            // invoked with false, which clears sending and leaves the rest of the queue unsent.
            if (!peerChannel.connected || peerChannel.dataChannel == null) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            com.galvilor.libdc.DataChannel libDataChannel = peerChannel.dataChannel;
            if (!libDataChannel.isOpen()) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            // The write is posted as a task on the PeerChannel's executor, so it may still be
            // pending when the buffer check below runs.
            peerChannel.postTask(new PeerChannel$write$1(peerChannel, poll));
            if (!peerChannel.isBufferFull()) {
                callback.invoke(Boolean.TRUE);
                return;
            } else {
                peerChannel.bufferDrainCallback = callback;
                return;
            }
        }
        // Reached when the channel is disconnected or the queue is empty, which ends the chain so
        // the next sendData starts a new one.
        this.sending = false;
    }

    /**
     * Sends the oldest parked request through sendRequestMap, which sets downloading again.
     * Returns whether there was one, so callers clear downloading only when the queue is empty.
     */
    public final boolean drainRequestQueue() {
        if (this.requestQueue.isEmpty()) {
            return false;
        }
        Map<String, Object> msg = this.requestQueue.poll();
        Logger.info(l_2.g0(msg, "get msg from sendReqQueue "));
        l_2.k(msg, "msg");
        sendRequestMap(msg);
        return true;
    }

    /**
     * Adds the signal to the cache while it holds fewer than 10, then forwards it to the listener
     * as a one-element array.
     */
    @Override
    public void onSignal(JsonObject json) {
        l_2.l(json, "json");
        if (!this.signalCacheDisabled && this.signalCache.size() < 10) {
            this.signalCache.add(json);
        }
        DataChannelListener dataChannelListener = this.listener;
        if (dataChannelListener != null) {
            JsonArray jsonArray = new JsonArray();
            jsonArray.add(json);
            dataChannelListener.onDataChannelSignal(this, jsonArray);
        }
    }

    @Override
    public void onSignalBatch(JsonArray json) {
        l_2.l(json, "json");
        // The size check runs once per batch and the whole batch is added, so a batch can push the
        // cache past 10.
        if (!this.signalCacheDisabled && this.signalCache.size() < 10) {
            Iterator<JsonElement> it = json.iterator();
            while (it.hasNext()) {
                List<JsonObject> list = this.signalCache;
                JsonObject obj = it.next().getAsJsonObject();
                l_2.k(obj, "it.asJsonObject");
                list.add(obj);
            }
        }
        DataChannelListener listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onDataChannelSignal(this, json);
    }

    /**
     * A closed PeerChannel is reported to the listener as a non-fatal close; listener exceptions
     * are logged.
     */
    @Override
    public void peerChannelDidClose() {
        if (LogConfig.isDebugEnabled()) {
            Logger.debug(l_2.g0(this.channelKey, "peerchannel closed "), new Object[0]);
        }
        try {
            DataChannelListener dataChannelListener = this.listener;
            if (dataChannelListener == null) {
                return;
            }
            dataChannelListener.onDataChannelClose(this, false);
        } catch (Exception e) {
            Logger.error(CoreUtils.stackTraceToString(e));
        }
    }

    /**
     * A disconnect is reported only after the link opened, and goes to the msg listener.
     */
    @Override
    public void peerChannelDidDisconnect() {
        if (LogConfig.isDebugEnabled()) {
            Logger.debug(l_2.g0(this.channelKey, "peerchannel disconnected "), new Object[0]);
        }
        if (this.opened) {
            DataChannelMsgListener dataChannelMsgListener = this.msgListener;
            if (dataChannelMsgListener == null) {
                return;
            }
            dataChannelMsgListener.onDataChannelDisconnect(this);
        }
    }

    /**
     * The flag passed to the listener is true only when the link never opened and was not closed
     * from this side, which marks a failure to connect.
     */
    @Override
    public void peerChannelDidFail() {
        if (LogConfig.isDebugEnabled()) {
            Logger.debug(l_2.g0(this.channelKey, "peerchannel failed "), new Object[0]);
        }
        try {
            DataChannelListener dataChannelListener = this.listener;
            if (dataChannelListener == null) {
                return;
            }
            dataChannelListener.onDataChannelFail(this, !this.opened && !this.localClosed);
        } catch (Exception e) {
            Logger.error(CoreUtils.stackTraceToString(e));
        }
    }

    @Override
    public void peerChannelDidOpen() {
        if (LogConfig.isDebugEnabled()) {
            Logger.debug(l_2.g0(this.channelKey, "peerchannel opened "), new Object[0]);
        }
        // Once open, the cached signals are no longer needed and the connection timeout is
        // cancelled.
        this.signalCache.clear();
        // dc建立之后，停止计时
        PayloadChunker.handler.removeCallbacks(this.timeoutTask);
        // The opened flag makes onDataChannelOpen fire at most once, even if PeerChannel reports
        // open again.
        if (!this.opened) {
            DataChannelListener dataChannelListener = this.listener;
            if (dataChannelListener != null) {
                dataChannelListener.onDataChannelOpen(this);
            }
            this.opened = true;
        }
    }

    @Override
    public String toString() {
        return "peerId " + this.remotePeerId + " weight " + this.weight + " platform " + this.platform;
    }
}
