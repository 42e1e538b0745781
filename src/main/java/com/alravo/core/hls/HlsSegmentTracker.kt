/*
 * Tracks HLS segments per level as a map from segment number to an entry holding an optional key
 * and a SegmentState, using concurrent maps so threads can read and write together. The
 * constructor can seed COMPLETE entries from a map shaped like the one getCompletedSegments
 * returns, skipping negative levels. Lookups go through segmentsOf, which creates an empty level
 * map on first access, so even queries add levels.
 */
package com.alravo.core.hls

import com.alravo.core.segment.SegmentState
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class HlsSegmentTracker(
    private val pruneOld: Boolean,
    completedSegments: Map<Int, Array<Long>>? = null,
) {

    private val segments: MutableMap<Int, MutableMap<Long, SegmentEntry>> =
        ConcurrentHashMap<Int, MutableMap<Long, SegmentEntry>>().apply {
            completedSegments?.forEach { (level, tags) ->
                if (level < 0) return@forEach
                put(
                    level,
                    ConcurrentHashMap<Long, SegmentEntry>().apply {
                        tags.forEach { sn -> this[sn] = SegmentEntry(null, SegmentState.COMPLETE) }
                    },
                )
            }
        }

    fun getCompletedSegments(): Map<Int, Array<Long>> {
        val result = LinkedHashMap<Int, Array<Long>>()
        for ((level, levelSegments) in segments) {
            val completed = ArrayList<Long>()
            for ((tag, entry) in levelSegments) {
                if (entry.state == SegmentState.COMPLETE) {
                    completed.add(tag)
                }
            }
            // A level with no completed segments still appears, with an empty array.
            result[level] = completed.toTypedArray()
        }
        return result
    }

    private fun segmentsOf(level: Int): MutableMap<Long, SegmentEntry> {
        return segments.getOrPut(level) { ConcurrentHashMap() }
    }

    fun putSegment(sn: Long, level: Int, key: String?, state: SegmentState) {
        val levelSegments = segmentsOf(level)
        levelSegments[sn] = SegmentEntry(key, state)
        if (pruneOld) {
            // Drop the entry 20 segments behind in every level and reset levels that grew too large
            val threshold = sn - 20
            // For sn 25, entry 5 is removed from each level; for sn 20 or lower nothing is pruned.
            if (threshold > 0) {
                for ((_, m) in segments) {
                    m.remove(threshold)
                    if (m.size > 60) {
                        m.clear()
                    }
                }
            }
        }
    }

    fun hasState(sn: Long, level: Int, key: SegmentState = SegmentState.ANY): Boolean {
        return matchesKeyAndState(sn, level, null, key)
    }

    fun matchesState(sn: Long, level: Int, key: SegmentState): Boolean {
        val s = segmentsOf(level)[sn] ?: return false
        // COMPLETE matches any requested state here, while matchesKeyAndState needs an exact match
        // unless ANY is asked for.
        return if (s.state == SegmentState.COMPLETE) {
            true
        } else {
            s.state == key
        }
    }

    fun matchesKeyAndState(sn: Long, level: Int, segmentKey: String?, key: SegmentState): Boolean {
        val s = segmentsOf(level)[sn] ?: return false
        // A null segmentKey skips the key check, and an entry stored without a key matches any
        // segmentKey.
        if (segmentKey != null) {
            if (s.key != null && s.key != segmentKey) {
                return false
            }
        }
        if (key == SegmentState.ANY) return true
        return s.state == key
    }
}
