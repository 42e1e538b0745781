/*
 * Listener event that keeps only a type code. The constructor drops its event time and mode. All
 * five branches of invoke only call getClass on the listener.
 */
package media;

import util.ListenerEvent;

public final class TypeCallback implements ListenerEvent {
    public final int type;

    public TypeCallback(EventTime eventTime, int mode, int type) {
        this.type = type;
    }

    @Override
    public void invoke(Object obj) {
        // The cast happens before the switch, so a wrongly typed listener throws whatever the
        // type.
        EventListener listener = (EventListener) obj;
        switch (this.type) {
            case 0:listener.getClass();return;
            case 1:listener.getClass();return;
            case 2:listener.getClass();return;
            case 3:listener.getClass();return;
            default:listener.getClass();
        }
    }
}
