/*
 * Callable that returns the result of one static call on its target, chosen by kind.
 */
package p2p.callback;

import com.alravo.core.p2p.k_2;
import com.alravo.core.tracking.TrackerClient;

import java.util.concurrent.Callable;

public final class TrackerCallable implements Callable {
    public final int kind;
    public final Object target;

    public TrackerCallable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object call() {
        // Kind 0 casts target to k_2 and every other kind casts it to TrackerClient, so a target
        // of the wrong type throws ClassCastException here.
        switch(kind) {
            case 0:
                return k_2.a((k_2) target);
            default:
                return TrackerClient.a((TrackerClient) target);
        }
    }
}
