/*
 * Runnable that runs one of two static operations on a k_2 peer, chosen by kind when run executes.
 */
package p2p.callback;

import com.alravo.core.p2p.k_2;
import com.alravo.core.p2p.k_2$a;
import com.alravo.core.p2p.k_2$b;

public final class PeerTaskRunnable implements Runnable {
    public final int kind;
    public final k_2 peer;

    public PeerTaskRunnable(k_2 peer, int kind) {
        this.kind = kind;
        this.peer = peer;
    }

    @Override
    public void run() {
        // Only 0 selects k_2$a.a; any other kind, including negative values, runs k_2$b.a.
        switch(kind) {
            case 0:
                k_2$a.a(peer);
                break;
            default:
                k_2$b.a(peer);
        }
    }
}
