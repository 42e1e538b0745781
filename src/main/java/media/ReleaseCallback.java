/*
 * Listener event whose branch depends on which constructor built it. The (int, long) constructor
 * sets 1 and the (long, int) constructor sets 0; both drop the passed values.
 */
package media;

import util.ListenerEvent;

public final class ReleaseCallback implements ListenerEvent {
    public final int switchingField;

    public ReleaseCallback(EventTime eventTime, int value, long timeMs) {
        switchingField = 1;
    }

    public ReleaseCallback(EventTime eventTime, long timeMs, int value) {
        switchingField = 0;
    }

    @Override
    public void invoke(Object obj) {
        // Both branches only cast obj to EventListener, so the branch choice changes nothing.
        switch (switchingField) {
            case 0:((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }
}
