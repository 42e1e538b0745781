/*
 * Serves as a listener event and as an SDP callback. invoke only checks the listener's type. onSdp
 * forwards the received SDP text, together with the stored channel and flag, to PeerChannel.a.
 */
package media;

import com.galvilor.libdc.SdpCallback;
import com.alravo.core.p2p.PeerChannel;

public final class ConnectionCallback implements util.ListenerEvent, SdpCallback {
    public final int type;
    public final Object dataChannelWrapper;
    public final boolean extended;

    public ConnectionCallback(int type, Object dataChannelWrapper, boolean extended) {
        this.type = type;
        this.dataChannelWrapper = dataChannelWrapper;
        this.extended = extended;
    }

    @Override
    public void invoke(Object obj) {
        // All four branches do the same cast and getClass check, whatever the type.
        switch (this.type) {
            case 0:((EventListener) obj).getClass();return;
            case 1:((EventListener) obj).getClass();return;
            case 2:((EventListener) obj).getClass();return;
            default : ((EventListener) obj).getClass(); return;
        }
    }

    @Override
    public final void onSdp(String sdp) {
        // dataChannelWrapper must be a PeerChannel, or this cast throws ClassCastException.
        PeerChannel.a((PeerChannel) dataChannelWrapper, extended, sdp);
    }
}
