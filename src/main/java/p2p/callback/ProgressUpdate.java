package p2p.callback;

import com.alravo.core.p2p.k_2;

/**
 * The P2P engine's progress callbacks (kinds 0 and 1), which R8 had merged with the app store's download progress
 * (now progress.ProgressUpdate). A first-commit leftover of the engine: not in the build.
 */
public final class ProgressUpdate implements Runnable {
    public final int kind;
    public final Object target;
    public final int current;
    public final int total;

    public ProgressUpdate(Object target, int current, int total, int kind) {
        this.kind = kind;
        this.target = target;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        switch(kind) {
            case 0:
                k_2.b((k_2) target, current, total);
                break;
            case 1:
                k_2.a((k_2) target, current, total);
                break;
        }
    }
}
