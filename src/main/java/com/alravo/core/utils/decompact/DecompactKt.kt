/*
 * Expands a compact one-letter-tagged string into a WebRTC-style JSON message, either an ICE
 * candidate or an offer/answer SDP. decompactSdp picks the branch from the first character, splits
 * an SDP body on "~", widens each token's one-letter prefix through the SdpMaps tables, then
 * rewrites certain lines while adding fixed header lines and per-media setup and mid lines.
 * decompactCandidate expands candidate lines for both branches, and the fingerprint step decodes
 * base64 by hand using ALPHA and toHexStr.
 */
package com.alravo.core.utils.decompact

import com.google.gson.JsonObject
import com.alravo.core.utils.JsonUtils

private val mediaKeyPattern = Regex(SdpMaps.mediaTokens.keys.joinToString("|"))

/**
 * Null or empty input gives null; any other first character besides 'C' or 'O' is treated as an
 * answer.
 */
fun decompactSdp(input: String?): JsonObject? {
    return if (input.isNullOrEmpty()) null
    else {
        // A linked map keeps "type" ahead of the candidate or sdp entry when it goes to
        // JsonUtils.mapToJson.
        val result = linkedMapOf<String, Any>()
        // Each branch yields the JSON key and its value as a pair, stored together in one step.
        val (key, body) = if (input[0] == 'C') {
            result["type"] = "candidate"
            "candidate" to mapOf(
                "candidate" to decompactCandidate(input),
                "sdpMLineIndex" to 0,
                "sdpMid" to "0"
            )
        } else {
            val isOffer = input[0] == 'O'
            val sdpBody = input.substring(1)
            val type = if (isOffer) "offer" else "answer"
            result["type"] = type
            // Empty pieces from doubled or trailing "~" are dropped; the first character picks the
            // line prefix, and for "a=" lines the next character may pick the attribute name too.
            val attributeMap = sdpBody.split("~")
                .filter { it != "" }
                .map {
                    val k = it.substring(0, 1)
                    var subAttr = it.substring(1)
                    val sdpKey = SdpMaps.lineTypes[k] ?: k
                    if (sdpKey == "a=")
                        SdpMaps.attributeTypes[subAttr.substring(0, 1)]?.also {
                            subAttr = it + subAttr.substring(1)
                        }
                    "$sdpKey$subAttr"
                }
            val sdp = arrayListOf<String>().apply {
                add("v=0")
                add("s=-")
                add("t=0 0")
                add("a=msid-semantic: WMS")

                // Counts media sections so each gets the next mid and the BUNDLE group can list
                // them all.
                var mIndex = 0
                attributeMap.forEach {
                    val line = when {
                        it.startsWith("o=") -> {
                            val row = it.substring(2).split(" ").toMutableList()
                            // the origin line goes right after "v=0"
                            add(1, "o=${mutableListOf("-").apply {
                                add(row.removeFirst())
                                if (row.isEmpty()) {
                                    add("2 IN IP4 127.0.0.1")
                                } else {
                                    add(row.removeFirst())
                                    if (row.isEmpty()) {
                                        add("IN IP4 127.0.0.1")
                                    } else {
                                        add("IN")
                                        add(row.removeFirst())
                                        add(row.removeFirst())
                                    }
                                }
                            }.joinToString(" ")}")
                            ""
                        }
                        it.startsWith("m=") -> {
                            // Each media-token match is swapped for its table value, or kept as is
                            // when absent.
                            val newLine = it.replace(mediaKeyPattern) { m ->
                                SdpMaps.mediaTokens[m.value] ?: m.value
                            }
                            add(newLine)
                            // Offers always advertise actpass and answers always take the active
                            // role.
                            add("a=setup:${if (isOffer) "actpass" else "active"}")
                            add("a=mid:${mIndex}")
                            ++mIndex
                            ""
                        }
                        it.startsWith("a=candidate:") -> {
                            decompactCandidate(it)
                        }
                        it.startsWith("a=fingerprint:") -> {
                            // The part before the space is the algorithm key, the part after is
                            // the base64 digest.
                            val arr = it.substring(14).split(" ")
                            val algorithm = SdpMaps.fingerprintAlgorithms[arr[0]] ?: arr[0]
                            // base64 fingerprint to colon-separated hex bytes
                            var hex = ""
                            val source = arr[1]
                            val chars = source.length
                            var i = 0
                            var pos = 0
                            var bits = 0
                            while (i < chars) {
                                val c = source[i++]
                                if (c == '=') break
                                // Six bits go in per character and whole bytes come out once eight
                                // are buffered; only the low bits of pos are read, so earlier bits
                                // pushed out do not matter. Example: "AAEC" yields bytes 00, 01,
                                // 02.
                                pos = (pos shl 6) or ALPHA.indexOf(c)
                                bits += 6
                                while (bits >= 8) {
                                    bits -= 8
                                    hex += (pos shr bits and 0xff).toHexStr()
                                }
                            }
                            i = 0
                            var fingerPrint = ""
                            // A colon follows every second hex digit except the last, so "000102"
                            // becomes "00:01:02".
                            while (i < hex.length) {
                                fingerPrint += hex[i++]
                                fingerPrint += ":".takeIf { i and 1 == 0 && i != hex.length }.orEmpty()
                            }
                            "a=fingerprint:$algorithm $fingerPrint"
                        }
                        // These three tokens stand for a whole line with no prefix after
                        // expansion.
                        it == "I" -> {
                            "a=ice-options:trickle"
                        }
                        it == "B" -> {
                            "a=sendrecv"
                        }
                        it == "Z" -> {
                            "a=ice-options:ice2,trickle"
                        }
                        it.startsWith("c=") -> {
                            val arr = it.substring(2).split(" ")
                            "c=IN ${SdpMaps.addressTypes[arr[0]] ?: arr[0]} ${SdpMaps.addresses[arr[1]] ?: arr[1]}"
                        }
                        else -> {
                            it
                        }
                    }
                    // Empty strings mark branches that already added their own lines.
                    if (line != "") add(line)
                }
                // Inserting at lastIndex - 1 puts the group line ahead of the final two lines; the
                // list always holds the four header lines, so the index is never negative.
                add(lastIndex - 1, "a=group:BUNDLE ${(0 until mIndex).joinToString(" ")}")
            }.joinToString("\r\n")

            "sdp" to sdp
        }
        result[key] = body

        JsonUtils.mapToJson(result)
    }

}

/**
 * A leading 'C' becomes "candidate:", then every space-separated token is replaced by its table
 * entry when one exists.
 */
fun decompactCandidate(input: String): String {
    val candidate = input.takeIf { it.startsWith("C") }?.substring(1)?.let {
        "candidate:$it"
    } ?: input
    return candidate.split(" ").map {
        SdpMaps.candidateTokens[it] ?: it
    }.joinToString(" ")
}

private val ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
/**
 * Formats a byte value as two uppercase hex digits, so 10 gives "0A".
 */
private fun Int.toHexStr() = String.format("%02X", this)
