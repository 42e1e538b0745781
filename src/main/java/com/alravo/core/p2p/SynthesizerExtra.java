/*
 * Immutable value pairing a segment with the time its HTTP load took; equality, hashing and the
 * text form are all derived from both fields.
 */
package com.alravo.core.p2p;

import com.alravo.core.segment.SegmentBase;
import m6.l_2;

public final class SynthesizerExtra {
    public final SegmentBase segment;
    public final long httpLoadTime;

    public SynthesizerExtra(SegmentBase segment, long httpLoadTime) {
        l_2.l(segment, "segment");
        this.segment = segment;
        this.httpLoadTime = httpLoadTime;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SynthesizerExtra)) {
            return false;
        } else {
            SynthesizerExtra other = (SynthesizerExtra) object;
            if (!l_2.b(this.segment, other.segment)) {
                return false;
            } else {
                return this.httpLoadTime == other.httpLoadTime;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.segment.hashCode();
        // Folds the 64-bit load time into 32 bits by XOR-ing its high and low halves, as
        // Long.hashCode does, then mixes it with the segment hash using the usual multiplier 31.
        result = result * 31 + (int) (this.httpLoadTime ^ this.httpLoadTime >>> 32);
        return result;
    }

    @Override
    public String toString() {
        return "SynthesizerExtra(segment=" + this.segment + ", httpLoadTime=" + this.httpLoadTime + ")";
    }
}
