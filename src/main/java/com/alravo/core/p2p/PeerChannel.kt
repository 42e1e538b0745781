/*
 * Wraps one libdc peer connection and its single data channel, and runs all connection work on one
 * single-thread executor through postTask. An initiator builds its connection and data channel at
 * construction; a responder builds its connection when onReceiveOffer arrives. Local offers,
 * answers and candidates go to the listener as JSON signals, or wait in pendingSignals until
 * attachListener sends them as a batch. Remote candidates that come while a local offer awaits its
 * answer, or that fail to apply, wait in pendingCandidates until onReceiveAnswer replays them. The
 * connected, disposing and destroyed flags decide which events reach the listener, and destroy
 * closes everything and then shuts the executor down.
 */
package com.alravo.core.p2p

import com.galvilor.libdc.Configuration
import com.galvilor.libdc.DcEvent
import com.galvilor.libdc.DcMessageCallback
import com.galvilor.libdc.IceServer
import com.galvilor.libdc.IceServerRelayType
import com.galvilor.libdc.IceServerType
import com.galvilor.libdc.IceState
import com.galvilor.libdc.LibDC
import com.galvilor.libdc.PeerConnection
import com.galvilor.libdc.SignalingState
import com.galvilor.libdc.createDataChannel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.alravo.core.logger.LogConfig
import com.alravo.core.logger.Logger
import com.alravo.core.utils.CoreUtils
import com.alravo.core.utils.JsonUtils
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * label names the data channel an initiator creates and tags log lines; initiator decides whether
 * a connection is built right away or only when an offer arrives.
 */
class PeerChannel(
    private val label: String,
    initiator: Boolean,
    private var listener: PeerChannelListener?,
    iceServers: ArrayList<IceServerConfig>
) {
    /**
     * Assigned only inside posted tasks; it stays null until the initiator task or an offer builds
     * a connection, after a failed build, and after destroy.
     */
    @Volatile
    private var peerConnection: PeerConnection? = null

    @Volatile
    private var dataChannel: com.galvilor.libdc.DataChannel? = null

    /**
     * Tasks run one at a time in submission order, so setup, remote descriptions, candidates and
     * sends never overlap; destroy's final task shuts it down.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Holds local signals produced while no listener is attached; it is cleared when the data
     * channel opens.
     */
    val pendingSignals: ConcurrentLinkedQueue<JsonObject> = ConcurrentLinkedQueue()
    /**
     * Remote candidates held for replay by onReceiveAnswer; forEach walks a snapshot, so adds made
     * during a replay are not visited.
     */
    private val pendingCandidates: CopyOnWriteArrayList<PendingCandidate?> = CopyOnWriteArrayList()

    @Volatile
    var connected: Boolean = false

    @Volatile
    var destroyed: Boolean = false

    /**
     * True while a close is intentional (destroy, or replacing a connection on a new offer), which
     * keeps close and failure callbacks from reaching the listener.
     */
    @Volatile
    var disposing = false

    private var configuration: Configuration

    /**
     * One-shot: handleBufferedAmountLow calls it with true and clears it once the buffered amount
     * is no longer over 65536 bytes.
     */
    var bufferDrainCallback: ((Boolean) -> Unit)? = null

    init {

        val iceServerList = ArrayList<IceServer>()

        // An entry with a url goes through LibDC.rtcIceServer; one without a url needs a hostname,
        // and its port, username and password are asserted non-null, so a missing one throws
        // NullPointerException. Entries with neither url nor hostname are skipped.
        for (it in iceServers) {
            if (it.url == null) {
                if (it.hostname != null) {
                    iceServerList.add(
                        IceServer(
                            null,
                            it.hostname,
                            it.port!!,
                            IceServerType.STUN,
                            it.username!!,
                            it.password!!,
                            IceServerRelayType.TURNUDP
                        )
                    )
                }
            } else {
                iceServerList.add(LibDC.rtcIceServer(it.url))
            }
        }

        configuration = LibDC.rtcConfiguration(iceServerList)

        // Creation is posted so it runs off the caller's thread and ahead of any task posted
        // later.
        if (initiator) {
            postTask {
                if (LogConfig.isEnabled()) {
                    Logger.debug("createPeerConnection for $label")
                }
                peerConnection = createPeerConnection(true, null)
            }
        }
    }

    /**
     * Returns the new connection, or null after closing it when the data channel can't be created
     * or the remote description is rejected. On the answer side, onDataChannel is registered only
     * when an sdp is given.
     */
    private fun createPeerConnection(isOffer: Boolean, sdp: String?): PeerConnection? {
        val peerConnection = PeerConnection.create(configuration)

        if (peerConnection == null) {
            Logger.warn(label + " peerConnection == null")
            return null
        } else {
            // isOffer is captured so handleLocalDescription labels the SDP as "offer" or "answer".
            peerConnection.onLocalDescription { handleLocalDescription(isOffer, it) }
            setupConnectionCallbacks(peerConnection)

            if (isOffer) {
                var channel: com.galvilor.libdc.DataChannel?
                try {
                    channel = peerConnection.createDataChannel(label)
                } catch (e: Exception) {
                    Logger.warn(CoreUtils.stackTraceToString(e))
                    channel = null
                }

                // Without a data channel the connection is useless, so it is closed, null is
                // returned and peerConnection stays null.
                if (channel == null) {
                    Logger.warn(label + " datachannel == null")
                    peerConnection.close()
                    return null
                }
                dataChannel = channel
                setupDC(channel)
            } else {
                if (sdp != null) {
                    try {
                        peerConnection.setRemoteDescription(sdp)
                    } catch (e: Exception) {
                        Logger.warn(CoreUtils.stackTraceToString(e))
                        peerConnection.close()
                        return null
                    }
                    // A channel opened by the remote side gets the same callbacks as a locally
                    // created one.
                    peerConnection.onDataChannel { dataChannel ->
                        handleDataChannel(dataChannel)
                    }
                }
            }
        }

        return peerConnection
    }

    /**
     * Tasks are dropped once destroy has finished or the executor is shut down; a rejection from
     * execute in a race with shutdown is caught and logged.
     */
    fun postTask(block: () -> Unit) {
        if (destroyed || executor.isShutdown) {
            return
        }
        try {
            executor.execute { block() }
        } catch (e: Exception) {
            Logger.warn(CoreUtils.stackTraceToString(e))
        }
    }


    /**
     * Ignored after destroy. CLOSED is reported only when not disposing; DISCONNECTED is always
     * reported; FAILED clears connected either way but is reported only when not disposing; other
     * states are ignored.
     */
    private fun handleIceState(state: IceState){
        if (destroyed) {
            return
        }
        when (state) {
            IceState.CONNECTED -> {
                connected = true
            }
            IceState.CLOSED -> {
                if (LogConfig.isEnabled()) {
                    Logger.debug(label + " CLOSED")
                }
                if (!disposing) {
                    connected = false
                    listener?.peerChannelDidClose()
                }
            }
            IceState.DISCONNECTED -> {
                connected = false
                listener?.peerChannelDidDisconnect()
            }
            IceState.FAILED -> {
                connected = false
                if (!disposing) {
                    listener?.peerChannelDidFail()
                }
            }
            else -> {
            }
        }
    }

    /**
     * False when there is no connection or the state is HAVELOCALOFFER, meaning an offer was sent
     * and no answer has been applied yet; every other state gives true.
     */
    private fun isNotAwaitingAnswer(): Boolean {
        val connection = peerConnection ?: return false
        val state = connection.signalingState()
        return state != SignalingState.HAVELOCALOFFER
    }

    /**
     * Sets up the data channel with callbacks
     */
    private fun setupDC(channel: com.galvilor.libdc.DataChannel) {
        // Uses the same 65536-byte figure as isBufferFull, so the low event comes when the buffer
        // stops counting as full.
        channel.setBufferedAmountLowThreshold(64 * 1024)

        channel.onMessage(object : DcMessageCallback {
            override fun onBinary(msg: ByteArray) {
                // Messages before the channel opens or after it closes are dropped; delivery is
                // posted, so the listener gets them on the executor in arrival order.
                if (!connected) return
                postTask {
                    listener?.didReceiveBinaryMessage(ByteBuffer.wrap(msg))
                }
            }

            override fun onText(msg: String) {
                if (!connected) return
                postTask {
                    listener?.didReceiveJSONMessage(JsonUtils.parseJsonObject(msg))
                }
            }
        })
        channel.onBufferedAmountLow { event ->
            handleBufferedAmountLow(event)
        }

        channel.onOpen { event ->
            handleDataChannelOpen(event)
        }

        channel.onClosed { event ->
            handleDataChannelClosed(event)
        }

        channel.onError { error ->
            logDataChannelEvent(error)
        }
    }

    /**
     * Handles when an incoming data channel is opened by the remote peer
     */
    private fun handleDataChannel(channel: com.galvilor.libdc.DataChannel?) {
        if (channel == null) return
        dataChannel = channel
        setupDC(channel)
    }

    /**
     * The field is cleared before the call, so a callback that registers a new one inside cb keeps
     * it.
     */
    private fun handleBufferedAmountLow(event: DcEvent) {
        if (bufferDrainCallback != null && !isBufferFull()) {
            val cb = bufferDrainCallback
            bufferDrainCallback = null
            cb?.invoke(true)
        }
    }

    /**
     * Queued local signals are discarded here, so a listener attached after opening receives an
     * empty batch.
     */
    private fun handleDataChannelOpen(event: DcEvent) {
        connected = true
        pendingSignals.clear()
        listener?.peerChannelDidOpen()
    }

    private fun logDataChannelEvent(error: String) {
        Logger.warn("datachannel " + label + " " + error)
    }

    private fun handleDataChannelClosed(event: DcEvent) {
        Logger.info("DataChannel closed $label")
        if (!disposing) {
            connected = false
            listener?.peerChannelDidClose()
        }
    }

    /**
     * Handles when a local ICE candidate is generated
     */
    private fun handleLocalCandidate(candidate: String, mid: String) {
        // Candidates produced after destroy, or once connected, are not signalled.
        if (destroyed) return
        if (connected) {
            if (LogConfig.isEnabled()) {
                Logger.debug(label + " already connected")
            }
            return
        }
        // Builds
        // {"type":"candidate","candidate":{"sdpMLineIndex":0,"sdpMid":mid,"candidate":...}}; the
        // line index is always 0.
        val candidateMap = mapOf(
            "candidate" to mapOf(
                "sdpMLineIndex" to 0,
                "sdpMid" to mid,
                "candidate" to candidate
            ),
            "type" to "candidate"
        )
        val result = JsonUtils.toJsonObject(candidateMap)
        listener?.let {
            it.onSignal(result)
        } ?: run {
            pendingSignals.add(result)
        }
    }

    /**
     * The listener is cleared and disposing is set at once on the caller's thread so callbacks
     * stop reporting; the closing runs on the executor after earlier queued tasks. Tasks already
     * queued behind it still run after shutdown but find both fields null.
     */
    fun destroy() {
        if (LogConfig.isEnabled()) {
            Logger.debug("dispose simplechannel $label")
        }
        listener = null
        connected = false
        disposing = true
        postTask {
            // The data channel is closed before the connection that carries it.
            dataChannel?.also {
                it.close()
                dataChannel = null
            }

            peerConnection?.also {
                it.close()
                peerConnection = null
            }
            destroyed = true
            disposing = false
            if (!executor.isShutdown) {
                executor.shutdown()
            }
        }


    }

    /**
     * Handles when a local SDP (offer or answer) is created
     */
    private fun handleLocalDescription(isOffer: Boolean, content: String) {
        // Produces {"type":"offer"|"answer","sdp":content}, sent straight to the listener or
        // queued when none is attached.
        val type = if (isOffer) "offer" else "answer"
        if (destroyed) {
            return
        }
        val msg = JsonUtils.toJsonObject(
            mapOf(
                "type" to type,
                "sdp" to content,
            )
        )
        listener?.let {
            it.onSignal(msg)
        } ?: run {
            pendingSignals.add(msg)
        }
    }

    private fun setupConnectionCallbacks(connection: PeerConnection) {
        connection.onStateChange { event -> handleIceState(event) }

        connection.onLocalCandidate { candidate, mid ->
            this.handleLocalCandidate(candidate, mid)
        }
    }

    /**
     * With no channel the amount counts as 0, giving false; 70000 buffered bytes gives true.
     */
    fun isBufferFull(): Boolean {
        return (dataChannel?.bufferedAmount() ?: 0) > (64 * 1024)
    }

    /**
     * Attaches a listener to the peer channel
     */
    fun attachListener(listener: PeerChannelListener) {
        // The listener is cast to DataChannel, so one that isn't throws ClassCastException; every
        // queued signal is sent in order as one JsonArray, and the queue is not cleared here.
        this.listener = listener
        (listener as DataChannel).onSignalBatch(
            JsonArray().apply {
                pendingSignals.forEach { add(it) }
            }
        )
    }

    /**
     * Applies the answer; if that throws, stored candidates are kept. If connected, or still in
     * HAVELOCALOFFER afterwards, stored candidates are discarded; otherwise each is added in
     * arrival order. Example: two candidates stored during HAVELOCALOFFER, then an answer that
     * moves the state on, adds both.
     */
    fun onReceiveAnswer(sdpdescription: String?) {
        postTask {
            if (peerConnection == null || sdpdescription == null) {
                return@postTask
            }

            try {
                peerConnection!!.setRemoteDescription(sdpdescription)
            } catch (e: Exception) {
                Logger.warn(CoreUtils.stackTraceToString(e))
                return@postTask
            }

            if (connected || !isNotAwaitingAnswer()) {
                pendingCandidates.clear()
                return@postTask
            }

            pendingCandidates.forEach { candidate ->
                if (candidate == null) return@forEach
                try {
                    Logger.debug(label + " addRemoteCandidate from pendingCandidates")
                    peerConnection!!.addRemoteCandidate(candidate.candidate, candidate.sdpMid)
                } catch (e: Exception) {
                    Logger.warn(CoreUtils.stackTraceToString(e))
                    // Each failing candidate is logged with the signaling, gathering and ICE
                    // states, and the replay continues with the next one.
                    val signalingState = peerConnection!!.signalingState().toString()
                    val gatheringState = peerConnection!!.gatheringState().toString()
                    val iceConnectionState = peerConnection!!.state()
                    Logger.error("signalingState $signalingState gatheringState $gatheringState iceState $iceConnectionState")
                }
            }
            pendingCandidates.clear()
        }
    }

    /**
     * Ignored without a connection or once connected; sdpMLineIndex is only stored, never passed
     * to addRemoteCandidate.
     */
    fun onReceiveCandidate(candidateMessage: String, sdpMid: String, sdpMLineIndex: Int) {
        postTask {
            if (peerConnection == null || connected) {
                return@postTask
            }

            if (isNotAwaitingAnswer()) {
                try {
                    peerConnection!!.addRemoteCandidate(candidateMessage, sdpMid)
                } catch (e: Exception) {
                    Logger.warn(CoreUtils.stackTraceToString(e))
                    Logger.error(
                        "$label addRemoteCandidate error: signalingState ${peerConnection!!.signalingState()} gatheringState ${peerConnection!!.gatheringState()} iceState ${peerConnection!!.state()}, store it"
                    )
                    // A candidate that fails to apply is stored and retried when the next answer
                    // is applied.
                    pendingCandidates.add(
                        PendingCandidate(
                            candidateMessage,
                            sdpMLineIndex,
                            sdpMid
                        )
                    )

                }
            } else {
                Logger.error("$label addIceCandidate error: signalingState is ${peerConnection!!.signalingState()}, store it")
                pendingCandidates.add(PendingCandidate(candidateMessage, sdpMLineIndex, sdpMid))
            }
        }
    }

    fun onReceiveOffer(sdpDescription: String) {
        postTask {
            // Any connection already held is closed before it is replaced; disposing keeps its
            // close from being reported as this channel's own.
            peerConnection?.also {
                disposing = true
                dataChannel?.close()
                it.close()
                disposing = false
            }
            // The responder connection replaces the old one; it is null if the remote description
            // was rejected.
            peerConnection = createPeerConnection(false, sdpDescription)
        }
    }

    /**
     * Sent only when a channel exists and is open, otherwise dropped without notice; a send error
     * is reported as a close unless disposing.
     */
    fun sendJsonMessage(msg: String) {
        postTask {
            if (dataChannel != null && dataChannel!!.isOpen()) {
                try {
                    dataChannel!!.sendText(msg)
                } catch (e: Exception) {
                    Logger.error(CoreUtils.stackTraceToString(e))
                    if (!disposing) {
                        connected = false
                        listener?.peerChannelDidClose()
                    }

                }
            }
        }
    }

    /**
     * A String goes as text and a ByteBuffer as binary; any other type is ignored, and errors are
     * handled as in sendJsonMessage.
     */
    fun write(data: Any) {
        postTask {
            if (dataChannel != null && dataChannel!!.isOpen()) {
                try {

                    if (data is String) {
                        dataChannel!!.sendText(data)
                    } else if (data is ByteBuffer) {
                        // Only the bytes between position and limit are sent; the buffer's own
                        // position is left unchanged.
                        dataChannel!!.sendBinary(ByteArray(data.remaining()).also { data.duplicate().get(it) })
                    }
                } catch (e: Exception) {
                    Logger.error(CoreUtils.stackTraceToString(e))
                    if (!disposing) {
                        connected = false
                        listener?.peerChannelDidClose()
                    }
                }
            }
        }
    }
}
