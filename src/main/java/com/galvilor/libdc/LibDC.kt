/*
 * Lets callers omit the init; a null init becomes a RELIABLE default before delegating.
 */
package com.galvilor.libdc

fun PeerConnection.createDataChannel(label: String, init: DataChannelInit? = null): DataChannel {
    return createDataChannel(
        label,
        init
            ?: DataChannelInit(Reliability(ReliabilityType.RELIABLE, false, 0L), false, null, "")
    )
}
