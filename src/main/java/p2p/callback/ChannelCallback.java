/*
 * Bridges five data-channel library callback interfaces to static methods of PeerChannel, so one
 * object can be registered for a peer channel's data-channel, ICE state, candidate, event and
 * error notifications. Each callback passes its arguments on together with the stored peerChannel.
 * Only event delivery depends on kind, which picks one of three static handlers.
 */
package p2p.callback;

import com.galvilor.libdc.CandidateCallback;
import com.galvilor.libdc.DataChannel;
import com.galvilor.libdc.DcCallback;
import com.galvilor.libdc.DcErrorCallback;
import com.galvilor.libdc.DcEvent;
import com.galvilor.libdc.DcEventCallback;
import com.galvilor.libdc.IceState;
import com.galvilor.libdc.IceStateCallback;
import com.alravo.core.p2p.PeerChannel;

public final class ChannelCallback  implements
        DcCallback,
        IceStateCallback,
        CandidateCallback,
        DcEventCallback,
        DcErrorCallback {
    /**
     * Selects the event handler in onEvent: 3 and 4 have their own handlers, and every other value
     * uses the default one.
     */
    public final int kind;
    public final PeerChannel peerChannel;

    public ChannelCallback(PeerChannel peerChannel, int kind) {
        this.kind = kind;
        this.peerChannel = peerChannel;
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        PeerChannel.a(peerChannel, dataChannel);
    }

    @Override
    public void onStateChanged(IceState iceState) {
        PeerChannel.a(peerChannel, iceState);
    }

    @Override
    public void onCandidate(String remoteCandidatesAsOfferBySDP, String iceJson) {
        PeerChannel.a(peerChannel, remoteCandidatesAsOfferBySDP, iceJson);
    }

    @Override
    public void onEvent(DcEvent event) {
        // For example, kind 4 goes to PeerChannel.b, while kinds 0 and 5 both reach PeerChannel.c.
        switch (kind) {
            case 3:
                PeerChannel.a(peerChannel, event);
                return;
            case 4:
                PeerChannel.b(peerChannel, event);
                return;
            default:
                PeerChannel.c(peerChannel, event);
                return;
        }
    }

    @Override
    public void onError(String error) {
        PeerChannel.a(peerChannel, error);
    }
}
