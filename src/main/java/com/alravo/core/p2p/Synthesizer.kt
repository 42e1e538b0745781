/*
 * Reassembles one segment from fixed-size pieces sent by up to two peer data channels, one filling
 * from the first piece upward and the other from the last piece downward, and fetches any gap left
 * between them with an HTTP range request. A channel's piece header reaches onPiece, which sizes
 * the slot array. Its piece data then flows through onSetupPiece into receivePieceData, which
 * moves the two fronts, relays each piece to stream listeners and, once every slot is filled,
 * concatenates them for the SynthesizerListener. Timers from setTimeout, channel releases and
 * speed checks all lead into onLoadTimeout, which chooses between waiting, aborting, reporting an
 * error and starting the HTTP load.
 */
package com.alravo.core.p2p

import com.alravo.core.logger.Logger
import com.alravo.core.segment.HttpSegmentLoader
import com.alravo.core.segment.SegmentBase
import com.alravo.core.utils.CoreUtils
import okhttp3.Call
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Assembles a segment from pieces received over webrtc channels, finishing it by http when needed
 */

internal class Synthesizer(
        val coordinator: Coordinator,
        val config: P2pConfig,
        val sn: Long,
        val segmentIndex: Int,
        segId: String?,
        private val rangeSupported: Boolean,
        @Volatile var listener: SynthesizerListener,
        segmentExtra: SynthesizerExtra? = null,
) : StreamListenerAdder, Destroyer {
    /**
     * Set once the assembled segment has been handed to the listener, so later completions of
     * receivePieceData cannot report it a second time.
     */
    @Volatile private var outputDone = false
    /**
     * Holds a placeholder with zero size and zero attachments until onPiece accepts the first
     * valid header and replaces it.
     */
    private var currentMsg: PieceMessage
    private var forwardChannel: DataChannel? = null
    private var reverseChannel: DataChannel? = null
    private var segment: SegmentBase? = null
    private val timer = Timer()
    /**
     * Stays 0 until setTimeout is called with a positive timeout. A non-zero value turns on the
     * speed-based HTTP switch in onSetupPiece and makes every channel release run onLoadTimeout.
     */
    private var timeoutDeadline = 0L
    private var timeoutTask : TimerTask? = null
    @Volatile private var destroyed = false
    @Volatile
    private var pieceBuffers = arrayOf<ByteBuffer?>()
    @Volatile var httpStarted = false
    private var httpCall: Call? = null
    /**
     * In milliseconds; the default applies unless a SynthesizerExtra supplies its own value.
     */
    private var httpLoadTimeout = 2000L
    private var startTime = 0L
    /**
     * True once onLoadTimeout has decided the peers can finish in time; while set, onSetupPiece
     * does not switch to HTTP.
     */
    private var waitingForRemain = false
    /**
     * Index of the highest slot filled by the forward, upward-counting stream; -1 means none yet.
     */
    @Volatile private var forwardOffset = -1
    /**
     * Index of the lowest slot filled by the reverse stream. onPiece sets it to the piece count,
     * so with no reverse data it points one past the last slot.
     */
    @Volatile private var reverseOffset = 10000
    @Volatile private var plainLoadedBytes = 0
    @Volatile private var reverseLoadedBytes = 0
    @Volatile private var forwardRequested = false
    @Volatile private var reverseRequested = false
    /**
     * Set when actual piece data has been stored, unlike firstPieceTime, which is set when the
     * header arrives.
     */
    @Volatile private var firstReceived = false
    private var firstPieceTime = 0L
    private val forwardListeners = CopyOnWriteArrayList<StreamListener>()
    private val reverseListeners = CopyOnWriteArrayList<StreamListener>()
    /**
     * Each list keeps the pieces in its own stream's order so that listeners added later can be
     * replayed from the start.
     */
    private val forwardBuffers = CopyOnWriteArrayList<ByteBuffer>()
    private val reverseBuffers = CopyOnWriteArrayList<ByteBuffer>()

    init {
        currentMsg = PieceMessage(sn, segId ?: "", segmentIndex, 0, 0, false)
        // The extra may supply the HTTP segment (URL and headers) and the HTTP timeout that the
        // fallback path needs.
        segmentExtra?.also { applyExtra(it) }
    }

    private fun applyExtra(segmentExtra: SynthesizerExtra) {
        this.segment = segmentExtra.segment
        httpLoadTimeout = segmentExtra.httpLoadTime
    }

    override fun addStreamListener(isPlainData: Boolean, handler: StreamListener) {
        // Plain-data listeners follow the reverse stream and the others follow the forward stream;
        // the same flag chooses the buffer list.
        val listeners = (if (isPlainData) reverseListeners else forwardListeners)
        val buffers = (if (isPlainData) reverseBuffers else forwardBuffers)
                .map { it.duplicate() }
        // A listener is kept only while its stream is still incomplete. When the snapshot already
        // holds every piece, the listener receives it once as the initial array and is never
        // registered.
        if (buffers.size < currentMsg.attachments) synchronized(listeners) {
            listeners.add(handler)
        }
        // Duplicates share content with the stored buffers but have their own positions, so a
        // listener reading them cannot disturb the copies kept for others.
        handler.onInitialBufferArray(ArrayList(buffers))
    }

    override fun removeStreamListener(peerId: String) {
        removeListenerFrom(peerId, forwardListeners)
        removeListenerFrom(peerId, reverseListeners)
    }

    private fun removeListenerFrom(peerId: String, listeners: CopyOnWriteArrayList<StreamListener>) {
        // Only the first listener from that peer in each list is aborted and removed.
        val ml = listeners.firstOrNull {
            it.peerId == peerId
        } ?: return
        ml.onAbort("aborted by cancel", getCurrentSegId())
        synchronized(listeners) {
            listeners.find { it == ml }?.also {
                Logger.c("removeStreamListener $peerId")
                listeners.remove(it)
            }
        }
    }

    internal fun setForwardChannel(channel: DataChannel) {
        // One channel cannot serve both directions; a channel that is already the reverse one is
        // ignored.
        if (channel == reverseChannel) return
        forwardChannel = channel
        if (hasReverseChannel()) {
            logParallelLoading()
        }
        // The start time comes from whichever channel is attached first and is used later to
        // compute the load speed.
        if (startTime == 0L) startTime = System.currentTimeMillis()
        // From now on every piece this channel receives goes through onSetupPiece; releaseChannel
        // and destroy undo this by clearing the consumer.
        channel.pieceConsumer = { byteBuffer, dataSn, pieceMsg ->
            onSetupPiece(channel, byteBuffer, dataSn, pieceMsg)
        }
    }

    private fun onSetupPiece(channel: DataChannel, byteBuffer: ByteBuffer, dataSn: Int, pieceMsg: PieceMessage) {
        // Data that arrives before onPiece has accepted a header has no slot to go to, so the
        // channel is dropped.
        if (pieceBuffers.isEmpty()) {
            Logger.b("bufArr is empty when receivePieceData sn $sn pieceMsg.SN ${pieceMsg.sn}")
            releaseChannel(channel)
            return
        }
        if (pieceMsg.sn == sn && pieceMsg.segmentIndex == segmentIndex) {
            if (destroyed) return
            // Every piece except the last must be exactly 64000 bytes; any other size aborts the
            // whole segment and tells both channels to close.
            if (dataSn < pieceMsg.attachments && byteBuffer.remaining() != 64000) {
                Logger.b("${pieceMsg.segmentIndex}-${pieceMsg.sn} dataSn $dataSn size is ${byteBuffer.remaining()}")
                listener.onSynthesizerError(pieceMsg, segment)
                stopChannels()
                return
            }
            try {
                // A true result means slots are still empty. Only then, with a deadline set and no
                // wait or HTTP load running, is the p2p-versus-HTTP estimate checked after each
                // piece.
                if (receivePieceData(pieceMsg.flag, dataSn, byteBuffer, true) && !waitingForRemain
                        && !httpStarted && timeoutDeadline > 0
                        && shouldSwitchToHttp()
                ) {
                    Logger.d("should switch to http")
                    // Cancelling the timer stops all pending timeout checks. The HTTP switch then
                    // runs without choking a channel, because it was triggered by speed rather
                    // than by a stall.
                    timer.cancel()
                    onLoadTimeout(checkForRemain = false, releaseChannel = false)
                }
            } catch (e: Exception) {
                Logger.b(CoreUtils.stackTraceToString(e))
                releaseChannel(channel)
            }
        } else {
            Logger.b("pieceDataCallback ${pieceMsg.segmentIndex}-${pieceMsg.sn} not match $segmentIndex-$sn dataSn $dataSn")
        }
    }

    internal fun setReverseChannel(channel: DataChannel) {
        if (channel == forwardChannel) return
        reverseChannel = channel
        if (hasForwardChannel()) {
            logParallelLoading()
        }
        if (startTime == 0L) startTime = System.currentTimeMillis()
        // The lambda's sn parameter is the piece's dataSn and shadows the class's sn inside the
        // lambda.
        channel.pieceConsumer = { buffer, sn, pieceMsg ->
            onSetupPiece(channel, buffer, sn, pieceMsg)
        }
    }

    private fun releaseChannel(channel: DataChannel, clean: Boolean = false) {
        channel.pieceConsumer = null
        if (channel == reverseChannel) {
            reverseChannel = null
            // Nulls the slots from reverseOffset to the end and moves the reverse front back past
            // the last slot (or to 10000 when no header is known).
            if (clean) {
                (reverseOffset until currentMsg.attachments).forEach { ii ->
                    pieceBuffers[ii] = null
                }
                reverseOffset = if (currentMsg.attachments > 0) currentMsg.attachments else 10000
            }
        } else {
            forwardChannel = null
            if (clean) {
                (0..forwardOffset).forEach { ii ->
                    pieceBuffers[ii] = null
                }
                forwardOffset = -1
            }
        }
        // With no channel left, or with a deadline already running, a lost channel is handled at
        // once as a timeout, which may start the HTTP load for the gap.
        if (noChannels() || timeoutDeadline > 0) {
            onLoadTimeout(checkForRemain = false)
        }
    }

    private fun stopChannels() {
        listOf(forwardChannel, reverseChannel).forEach {
            it?.sendClose(false)
        }
    }

    // Tells the channels to stop sending pieces that are still outstanding
    private fun resendRequests(forwardOnly: Boolean) {
        // The forward stream still has work only while its front is short of the last slot. Each
        // direction is asked at most once, guarded by its requested flag.
        if (forwardOffset < currentMsg.attachments - 1 && !forwardRequested) {
            forwardChannel?.also {
                val msg = currentMsg
                it.cancelDownload(msg.sn, msg.segmentIndex, msg.segId)
            }
            forwardRequested = true
        }
        // The reverse stream still has work while its front is above slot 0.
        if (!forwardOnly && reverseOffset > 0 && !reverseRequested) {
            reverseChannel?.also {
                val msg = currentMsg
                it.cancelDownload(msg.sn, msg.segmentIndex, msg.segId)
            }
            reverseRequested = true
        }
    }

    private fun scheduleTimeout(timeout: Long, checkForRemain: Boolean) {
        if (timeout <= 0) return
        val task = CoreUtils.toTimerTask {
            onLoadTimeout(checkForRemain)
        }
        // Kept so that receivePieceData can cancel this particular task once all pieces are in.
        timeoutTask = task
        try {
            timer.schedule(task, timeout)
        } catch (e: Exception) {
            Logger.b(CoreUtils.stackTraceToString(e))
            // Timer.schedule throws once the timer has been cancelled, as onSetupPiece and destroy
            // do; the timeout then runs immediately on the caller's thread.
            onLoadTimeout(checkForRemain, true)
        }
    }

    private fun onLoadTimeout(checkForRemain: Boolean = false, releaseChannel: Boolean = true) {
        if (destroyed || httpStarted) return
        val sn = currentMsg.sn
        val segIdx = currentMsg.segmentIndex
        val dataSize = currentMsg.dataSize
        val attachments = currentMsg.attachments
        // Without a valid header or its arrival time there is nothing to resume over HTTP, so the
        // segment fails.
        if (dataSize == 0 || firstPieceTime == 0L) {
            Logger.d("syn load timeout ${segIdx}-$sn url ${segment?.urlString}")
            listener.onSynthesizerError(currentMsg, segment)
            return
        }
        if (checkForRemain && firstPieceTime > 0L && attachments > 0) {
            Logger.d("syn ${getLoadedCount()} of $attachments packets loaded")
            // The grace period is the HTTP timeout capped at 3000 ms, and the follow-up timeout is
            // scheduled without a further remain check, so a segment gets at most one grace period
            // from here.
            val remainLoadTime = minOf(httpLoadTimeout, 3000L)
            if (canFinishInTime(remainLoadTime)) {
                waitingForRemain = true
                Logger.c("syn wait for remain $remainLoadTime")
                scheduleTimeout(remainLoadTime, false)
                return
            }
        }
        // More loaded pieces than exist means the two fronts have crossed, for example
        // forwardOffset 5 with reverseOffset 3, and the offsets can no longer describe a gap.
        if (getLoadedCount() > attachments) {
            listener.onSynthesizerError(currentMsg, segment)
            return
        }
        if (releaseChannel) {
            // the slowest channel gets choked
            (listOfNotNull(forwardChannel, reverseChannel).takeIf { it.isNotEmpty() }?.reduce { acc, de ->
                if (acc.getDownloadSpeed() > de.getDownloadSpeed()) de else acc
            })?.also {
                Logger.d("timeout while downloading from ${it.remotePeerId}, ${it.pieceMsg.attachments - it.remainPackets} of ${it.pieceMsg.attachments} packets loaded pieceMsg ${it.pieceMsg.sn}")
                it.maybeChoke(false)
            }
        }
        // HTTP resumption needs range support and a URL, and it needs either buffered pieces or a
        // live reverse channel. Otherwise listeners are aborted, and the result is an abort only
        // when pieces exist and no deadline was ever set.
        if (!rangeSupported || segment?.urlString == null || !hasBufferedPieces()&&!hasReverseChannel()) {
            Logger.d("syn rangeSupported $rangeSupported url ${segment?.urlString}")
            abortListeners()
            if (hasBufferedPieces() && timeoutDeadline == 0L) {
                listener.onSynthesizerAbort(currentMsg)
            } else {
                listener.onSynthesizerError(currentMsg, segment)
            }
        } else {
            // Only the forward stream is cancelled here; the reverse channel may keep filling from
            // the end while HTTP loads the middle.
            resendRequests(true)
            // The lock together with the httpStarted flag ensures that concurrent timeouts start
            // at most one HTTP load.
            synchronized(this) {
                if (!httpStarted) {
                    httpStarted = true
                    val sn2 = currentMsg.sn
                    val segIdx2 = currentMsg.segmentIndex
                    val dataSize2 = currentMsg.dataSize
                    val headers = segment?.headers
                    var from = 0
                    var to = 0
                    headers?.get("Range")?.also { s ->
                        s.substring(6).split("-").toTypedArray().also {
                            if (it.isNotEmpty()) {
                                from = if (it[0] == "") 0 else it[0].toInt()
                            }
                            if (it.size == 2 && it[1] != "") {
                                to = it[1].toInt()
                            }
                        }
                    }
                    var start = forwardOffset
                    var end = reverseOffset
                    // Byte positions are inclusive. Example: dataSize 300000 gives 4 full pieces
                    // plus 44000 bytes, so 5 pieces and lastByteSN 299999.
                    var lastByteSN = if (to > 0) to else dataSize2 - 1
                    val extra = dataSize2 % 64000
                    var totalPieces = dataSize2 / 64000
                    if (extra > 0) ++totalPieces
                    // only request the bytes between the pieces already received from both ends
                    if (start >= 0) {
                        // Continuing the example, forwardOffset 1 means pieces 0 and 1 are loaded,
                        // so from becomes 128000.
                        from += (start + 1) * 64000
                    }
                    var range = "bytes=$from-"
                    if (end in 0 until totalPieces) {
                        // Continuing, reverseOffset 4 means only the 44000-byte last piece is
                        // loaded, so lastByteSN becomes 255999 and the request covers pieces 2 and
                        // 3, 128000 bytes.
                        lastByteSN -= ((totalPieces - end - 1) * 64000 + extra)
                        range = "$range$lastByteSN"
                    } else if (to != 0) {
                        range = "$range$lastByteSN"
                    }
                    val byteLength = lastByteSN - from + 1
                    if (byteLength <= 0) {
                        listener.onSynthesizerError(currentMsg, segment)
                        return@synchronized
                    }
                    // The range is written back into the segment's own header map, which must
                    // therefore be mutable; a bare "bytes=0-" is left out.
                    if (range != "bytes=0-") (headers as MutableMap<String, String>)["Range"] = range
                    val beginTime = System.currentTimeMillis()
                    val listenerCount = getListenerCount()
                    Logger.c("listeners $listenerCount continue download ${segIdx2}-$sn2 from ${segment?.urlString} range: $range")
                    // A non-null URL was checked before entering this branch.
                    val httpSegment = SegmentBase(sn2, currentMsg.segId, segIdx2, segment?.urlString!!)
                    // The returned call is stored so that destroy can cancel it.
                    httpCall = HttpSegmentLoader.loadSegment(
                            httpSegment, headers, SynthesizerLoaderCallback(
                            this, httpSegment, sn2, range, start, byteLength, beginTime
                    ), config.okHttpClient, false
                    )
                }
            }
        }
    }

    internal fun receivePieceData(isPlainData: Boolean, dataSn: Int, byteBuffer: ByteBuffer, output: Boolean): Boolean {
        // dataSn counts from 1, so dataSn 1 goes into slot 0; values outside the slot array are
        // ignored.
        val bufIdx = dataSn - 1
        if (bufIdx < 0 || bufIdx >= pieceBuffers.size) {
            Logger.b("receivePieceData dataSn $dataSn bufArr.size ${pieceBuffers.size}")
            return false
        }
        if (pieceBuffers[bufIdx] != null) {
            Logger.d("syn bufArr already has $bufIdx")
            // A duplicate replaces the stored buffer but does not move either front, is not
            // relayed to listeners and is not counted in the byte totals.
            pieceBuffers[bufIdx] = byteBuffer
        } else {
            synchronized(this) {
                if (isPlainData) {
                    // A stream is expected to move its front by one slot each time; a piece that
                    // lands on the current front again is refused.
                    if (reverseOffset == bufIdx) {
                        Logger.d("syn reverseOffset is $bufIdx already")
                        return false
                    }
                    reverseOffset = bufIdx
                } else {
                    if (forwardOffset == bufIdx) {
                        Logger.d("syn forwardOffset is $bufIdx already")
                        return false
                    }
                    forwardOffset = bufIdx
                }
                firstReceived = true
                pieceBuffers[bufIdx] = byteBuffer
                dispatchData(isPlainData, byteBuffer, dataSn)
            }
            // The output flag, not the direction, decides which byte counter grows; onSetupPiece
            // always passes true.
            if (output) reverseLoadedBytes += byteBuffer.remaining() else plainLoadedBytes += byteBuffer.remaining()
        }
        // Returns true while any slot is still empty; every path from here on returns false.
        if (pieceBuffers.any { it == null }) return true
        if (!httpStarted) {
            listOf(forwardChannel, reverseChannel).forEach { it?.missCount = 0 }
        }
        timeoutTask?.cancel()
        if (!forwardListeners.isNullOrEmpty()) {
            // Forward listeners have seen only slots up to forwardOffset, so the rest, which came
            // from the reverse stream or a duplicate, is sent upward, ending with the last piece.
            for (index in (forwardOffset + 1) until pieceBuffers.size) {
                dispatchData(false, pieceBuffers[index]!!, index + 1)
            }
            forwardListeners.clear()
        }
        if (!reverseListeners.isNullOrEmpty()) {
            // Reverse listeners are sent the missing lower slots downward, ending with piece 1,
            // which dispatchData treats as their end.
            for (index in (reverseOffset - 1) downTo 0) {
                dispatchData(true, pieceBuffers[index]!!, index + 1)
            }
            reverseListeners.clear()
        }
        val beginTime = System.currentTimeMillis()
        val loadTime = beginTime - startTime
        // Bytes per millisecond since the first channel was set. For example, 640000 bytes over
        // 2000 ms gives 320.
        val loadSpeed = if (loadTime > 0) currentMsg.dataSize / loadTime else 0L
        val byteLength = (0 until currentMsg.attachments).sumOf {
            pieceBuffers[it]?.remaining() ?: run {
                Logger.b("$segmentIndex-$sn bufArr index $it is null")
                listener.onSynthesizerError(currentMsg, segment)
                return false
            }
        }
        // Each piece is copied from index 0 of its backing array for remaining() bytes, in slot
        // order.
        val buffer = ByteBuffer.allocate(byteLength).also { buffer ->
            (0 until currentMsg.attachments).forEach {
                pieceBuffers[it]!!.also { buf ->
                    buffer.put(buf.array(), 0, buf.remaining())
                }
            }
        }
        buffer.flip()
        val byteArray = buffer.array()
        val byteArrayLength = byteArray.size
        // The total length must equal the size announced in the header; otherwise the segment
        // fails and both channels are told to close.
        if (byteArrayLength == currentMsg.dataSize) {
            if (outputDone) return false
            val segmentBase = SegmentBase(
                    this.sn,
                    currentMsg.segId,
                    this.segmentIndex,
                    segment?.urlString ?: "",
                    currentMsg.info)
            segmentBase.buffer = byteArray
            outputDone = true
            listener.onSynthesizerOutput(segmentBase, OutputStats(
                    loadSpeed.toInt(),
                    plainLoadedBytes,
                    reverseLoadedBytes
            ))
        } else {
            Logger.b("$segmentIndex-$sn expectedSize ${currentMsg.dataSize} not equal to byteLength $byteArrayLength " +
                    "forwardOffset $forwardOffset reverseOffset $reverseOffset"
            )
            listener.onSynthesizerError(currentMsg, segment)
            stopChannels()
        }
        return false
    }

    private fun dispatchData(isPlainData: Boolean, byteBuffer: ByteBuffer, dataSn: Int) {
        // reverse data ends with the first piece, forward data with the last one
        val end = if (isPlainData) dataSn == 1 else dataSn == currentMsg.attachments
        val listeners = if (isPlainData) reverseListeners else forwardListeners
        synchronized(listeners) {
            (if (isPlainData) reverseBuffers else forwardBuffers).add(byteBuffer)
            // When one direction finishes, each buffer list receives the other's pieces that it
            // lacks, in its own order. Listeners added later then get the whole set through
            // addStreamListener.
            if (end) {
                val forward = forwardBuffers.toList()
                // Buffers are compared by identity, so only pieces absent from the other list are
                // appended, reversed into this list's order.
                forwardBuffers.addAll(reverseBuffers.filter { b -> forward.none { it === b } }.asReversed())
                reverseBuffers.addAll(forward.filter { b -> reverseBuffers.none { it === b } }.asReversed())
            }
            listeners.forEach {
                val bf = byteBuffer.duplicate()
                it.onData(bf, end)
            }
        }
        // After the ending piece has been delivered, the stream's listeners are dropped so they
        // receive nothing more.
        if (end) {
            listeners.clear()
        }
    }

    private fun abortListeners() {
        (ArrayList<StreamListener>().also {
            it.addAll(forwardListeners)
            it.addAll(reverseListeners)
        }).also { list ->
            synchronized(list) {
                list.forEach {
                    it.onAbort("aborted by synthesizer", getCurrentSegId())
                }
            }
        }
        forwardListeners.clear()
        reverseListeners.clear()
    }

    fun getCurrentSegId(): String? {
        // An empty segment id, as in the placeholder message, is reported as null.
        return if (currentMsg.segId == "") null else currentMsg.segId
    }

    fun setTimeout(timeout: Long, checkForRemain: Boolean) {
        Logger.c("syn setTimeout $timeout")
        val now = System.currentTimeMillis()
        if (timeout <= 0) {
            // A non-positive timeout becomes a timeout 15 ms from now that skips the remain check
            // and sets no deadline.
            scheduleTimeout(15, false)
            return
        }
        try {
            timer.schedule(CoreUtils.toTimerTask {
                // The half-time check does nothing once any piece data has been stored.
                if (firstReceived) return@toTimerTask
                if (firstPieceTime > 0) {
                    // Half the time between this call and the header's arrival. Example: called at
                    // t=0 with timeout 4000, header at t=600, and no data by t=2000, so a second
                    // check runs 300 ms later and times out if data is still missing or HTTP would
                    // be faster.
                    val firstTimeout = (firstPieceTime - now)/2
                    Logger.d("firstPieceTimerTask nextTimeout $firstTimeout")
                    if (firstTimeout > 0) {
                        try {
                            timer.schedule(CoreUtils.toTimerTask {
                                if (!firstReceived || shouldSwitchToHttp()) {
                                    Logger.d(
                                            "firstPieceTimerTask firstReceived $firstReceived"
                                    )
                                    onLoadTimeout(checkForRemain = false)
                                }
                            }, firstTimeout)
                        } catch (e: Exception) {
                            Logger.b(CoreUtils.stackTraceToString(e))
                        }
                        return@toTimerTask
                    }
                } else {
                    Logger.d("firstPieceTimerTask wait first piece timeout")
                }
                // Reached when no header has arrived by half time, or when the header came before
                // this call and the computed wait is not positive.
                onLoadTimeout(checkForRemain = false)
            }, timeout / 2)
        } catch (e: Exception) {
            Logger.b(CoreUtils.stackTraceToString(e))
        }
        // The deadline is recorded only after the half-time check has been scheduled; the full
        // timeout also gets the remain check.
        timeoutDeadline = now + timeout
        scheduleTimeout(timeout, checkForRemain)
    }

    fun onPiece(channel: DataChannel, msg: PieceMessage) {
        if (destroyed || !isOwnChannel(channel)) return
        // A header is accepted only if its size is positive, its attachment count matches the size
        // split into 64000-byte pieces, and its id matches any id already known.
        if (msg.dataSize > 0 && msg.attachments == getPieceCount(msg.dataSize)
                && (currentMsg.segId == "" || currentMsg.segId == msg.segId)
        ) {
            val seg = segment
            if (seg == null || seg.segId == msg.segId) {
                // Once a size is known, a channel announcing a different size is cancelled and
                // released.
                if (currentMsg.dataSize > 0 && msg.dataSize != currentMsg.dataSize) {
                    Logger.b("onPiece ${msg.segmentIndex}-${msg.sn} size not match")
                    channel.cancelDownload(msg.sn, msg.segmentIndex, msg.segId)
                    releaseChannel(channel)
                    return
                }
                // Only the first accepted header sets up the state; later matching headers from
                // the second channel leave the slots and offsets untouched.
                if (pieceBuffers.isEmpty()) {
                    currentMsg = msg
                    reverseOffset = msg.attachments
                    pieceBuffers = arrayOfNulls(msg.attachments)
                    firstPieceTime = System.currentTimeMillis()
                }
                return
            }
        }
        val segId = if (currentMsg.segId != "") currentMsg.segId else segment?.segId
        Logger.b("onPiece segId ${msg.segId} not match $segId dataSize ${msg.dataSize} attachments ${msg.attachments}")
        channel.cancelDownload(msg.sn, msg.segmentIndex, msg.segId)
        releaseChannel(channel)
    }

    private fun getPieceCount(dataSize: Int): Int {
        // Ceiling division: for example, 300000 bytes gives 4 full pieces plus a partial one, 5 in
        // total.
        return dataSize / 64000 + (if (dataSize % 64000 > 0) 1 else 0)
    }

    private fun getTotalSpeed(): Int {
        // A missing channel counts as speed 0.
        return listOf(forwardChannel, reverseChannel).sumOf {
            it?.getDownloadSpeed() ?: 0
        }
    }

    fun canFinishInTime(lastPieceDuration: Long): Boolean {
        if (lastPieceDuration <= 0 || noChannels() || firstPieceTime == 0L || lastPieceDuration <= 0) return false
        val totalSpeed = getTotalSpeed()
        // The bytes the channels have not yet delivered, divided by the given duration. Example:
        // 640000 total, 400000 received, 3000 ms gives 80, so the check passes if the combined
        // speed is at least 80.
        val remainLoadRate = getRemainingRate(lastPieceDuration)
        val canFinishInTime = totalSpeed >= remainLoadRate
        Logger.c("syn remainLoadTime $lastPieceDuration speed $totalSpeed required $remainLoadRate")
        return canFinishInTime
    }

    // true when http would finish the remaining bytes before the peers can
    fun shouldSwitchToHttp(): Boolean {
        // Approximates the remainder by counting every loaded piece as 64000 bytes.
        val remainBytes = currentMsg.dataSize - getLoadedCount() * 64000
        val deadline = timeoutDeadline
        val p2pSpeed = getTotalSpeed()
        val loadTimeout = httpLoadTimeout
        val httpSpeed = coordinator.httpSpeed
        if (httpSpeed > 0 && p2pSpeed < httpSpeed) {
            val remain = remainBytes.toLong()
            // The check applies only when HTTP alone cannot fetch the remainder within
            // httpLoadTimeout.
            if (httpSpeed * loadTimeout < remain) {
                val timeLeft = loadTimeout + deadline - System.currentTimeMillis()
                // Example: httpSpeed 100, p2pSpeed 20, timeout 2000, remain 300000. With 1000 ms
                // to the deadline, timeLeft is 3000 and (300000 − 300000) / 80 × 20 = 0, so
                // switch. With 5000 ms left, the result is 100000, so stay.
                if ((timeLeft * httpSpeed - remain) / (httpSpeed - p2pSpeed) * p2pSpeed < 64000) {
                    return true
                }
            }
        }
        return false
    }

    private fun getRemainingRate(remainLoadTime: Long): Long {
        val receivedBytes = listOf(forwardChannel, reverseChannel).sumOf {
            it?.receivedBytes ?: 0
        }
        return (currentMsg.dataSize - receivedBytes) / remainLoadTime
    }

    private fun getLoadedCount(): Int {
        // Slots outside the gap between the fronts. Example: 10 pieces, forwardOffset 2 and
        // reverseOffset 7 leave 4 missing, so 6 are loaded.
        return currentMsg.attachments - (reverseOffset - forwardOffset - 1)
    }

    private fun logParallelLoading() {
        val sn2 = currentMsg.sn
        val segId = currentMsg.segId
        val segIdx2 = currentMsg.segmentIndex
        if (segId != "") {
            Logger.c("syn parallel loading $segId")
        } else {
            Logger.c("syn parallel loading ${segIdx2}-$sn2")
        }
    }

    private fun getListenerCount(): Int {
        return forwardListeners.size + reverseListeners.size
    }

    fun hasBufferedPieces(): Boolean {
        // False before any header, since then attachments is 0 and reverseOffset is never below
        // it.
        return hasForwardOffset()||reverseOffset<currentMsg.attachments
    }

    fun hasPeer(peerId: String): Boolean {
        return forwardChannel?.remotePeerId == peerId || reverseChannel?.remotePeerId == peerId
    }

    fun isStarted(): Boolean {
        return firstPieceTime > 0 || httpStarted
    }

    internal fun onPieceRejected(channel: DataChannel) {
        if (destroyed || !isOwnChannel(channel)) return
        releaseChannel(channel)
    }

    fun noChannels(): Boolean {
        return forwardChannel == null && reverseChannel == null
    }

    fun hasBothChannels(): Boolean {
        return hasForwardChannel()&&hasReverseChannel()
    }

    private fun hasForwardOffset(): Boolean {
        return forwardOffset >= 0
    }

    fun hasForwardChannel(): Boolean {
        return forwardChannel != null
    }

    fun hasReverseChannel(): Boolean {
        return reverseChannel != null
    }

    private fun isOwnChannel(channel: DataChannel): Boolean {
        return channel == forwardChannel || channel == reverseChannel
    }

    fun getPeerIds(): String {
        // With two distinct channels the result is "forwardPeer:reversePeer"; otherwise it is the
        // single channel's peer id, or empty with no channel.
        if (hasBothChannels() && forwardChannel != reverseChannel) {
            return "${forwardChannel?.remotePeerId ?: null}:${reverseChannel?.remotePeerId ?: null}"
        }
        forwardChannel?.also {
            return it.remotePeerId.toString()
        }
        reverseChannel?.also {
            return it.remotePeerId.toString()
        }
        return ""
    }

    fun buildStateMsg(isPlainData: Boolean): PieceMessage {
        val p = if (isPlainData) reverseBuffers else forwardBuffers
        // The previous hop's state text, if any, is prefixed and joined with "->", building a
        // chain across relays.
        val hopInfo = if (currentMsg.info != null) {
            currentMsg.info!!.text + "->"
        } else {
            ""
        }
        val state =
                (if (p.size < currentMsg.attachments) {
                    (hopInfo + (if (hasBothChannels()) "native_WaitPartialDouble" else "native_WaitPartialSingle"))
                } else {
                    (hopInfo + (if (hasBothChannels()) "native_SynFullDouble" else "native_SynFullSingle"))
                })
        // While this stream is still partial, the hop count is the incoming count plus one; it
        // resets to 0 once the stream holds every piece.
        val count = (if (p.size < currentMsg.attachments) {
            (currentMsg.info?.count ?: 0) + 1
        } else {
            0
        })
        val info = PieceInfo(state, count)
        return currentMsg.run {
            // A copy of the current header carrying this direction's flag and the new state, the
            // other fields unchanged.
            PieceMessage(sn, segId, segmentIndex, dataSize, attachments, isPlainData, info)
        }
    }

    @Synchronized
    override fun destroy() {
        Logger.c("destroy syn $segmentIndex-$sn")
        // Runs while the channels are still attached, so the outstanding cancel requests can reach
        // them.
        resendRequests(false)
        destroyed = true
        // Cancelling the timer discards every pending timeout check. Any later schedule throws,
        // and that exception is caught where the schedule is called.
        timer.cancel()
        forwardChannel?.pieceConsumer = null
        forwardChannel = null
        forwardOffset = -1
        reverseChannel?.pieceConsumer = null
        reverseChannel = null
        reverseOffset = 10000
        abortListeners()
        forwardBuffers.clear()
        reverseBuffers.clear()
        httpCall?.also {
            Logger.d("abort syn httpLoader")
            it.cancel()
        }
    }

}
