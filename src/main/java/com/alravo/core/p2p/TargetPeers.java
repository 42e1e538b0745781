/*
 * Mutable holder for the two peer channels chosen for a request, one forward and one reverse, plus
 * a prefetch-timeout flag. isEmpty is true only when neither channel is set, and equality and
 * hashing compare all three fields with null peers allowed.
 */
package com.alravo.core.p2p;

import reflect.d;
import m6.l_2;

public final class TargetPeers {
    public DataChannel forwardPeer;
    public DataChannel reversePeer;
    public boolean prefetchTimeout;

    public TargetPeers(
            DataChannel forwardPeer,
            DataChannel reversePeer,
            boolean prefetchTimeout
    ) {
        this.forwardPeer = forwardPeer;
        this.reversePeer = reversePeer;
        this.prefetchTimeout = prefetchTimeout;
    }

    public TargetPeers(
            DataChannel forwardPeer,
            DataChannel reversePeer,
            boolean prefetchTimeout,
            int mask,
            d defaults
    ) {
        // When bit 4 of mask is set the flag is forced to false and the passed value is ignored,
        // e.g. mask 4 gives false while mask 0 keeps prefetchTimeout.
        this(forwardPeer, reversePeer, (mask & 4) != 0 ? false : prefetchTimeout);
    }

    public final boolean isEmpty() {
        return forwardPeer == null && reversePeer == null;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TargetPeers)) {
            return false;
        } else {
            TargetPeers other = (TargetPeers) object;
            if (!l_2.b(forwardPeer, other.forwardPeer)) {
                return false;
            } else if (!l_2.b(reversePeer, other.reversePeer)) {
                return false;
            } else {
                return prefetchTimeout == other.prefetchTimeout;
            }
        }
    }

    @Override
    public int hashCode() {
        int forwardHash = forwardPeer == null ? 0 : forwardPeer.hashCode();
        int reverseHash = reversePeer == null ? 0 : reversePeer.hashCode();
        int timeoutHash = prefetchTimeout ? 1 : 0;

        // Combines the field hashes with multiplier 31, counting a null peer as 0 and the flag as
        // 1 or 0, so objects equal under equals hash alike.
        return (forwardHash * 31 + reverseHash) * 31 + timeoutHash;
    }

    @Override
    public String toString() {
        return "TargetPeers(forwardPeer=" + forwardPeer + ", reversePeer=" + reversePeer + ", prefetchTimeout=" + prefetchTimeout + ')';
    }

}
