/*
 * Listener event that keeps only a type code, passed from 0 to 5 or higher. Every branch of invoke
 * does the same thing: it casts obj to EventListener and calls getClass. So a null or wrongly
 * typed listener throws, whatever the type.
 */
package media;

import util.ListenerEvent;

public final class IndexCallback implements ListenerEvent {
    public final int type;

    public IndexCallback(EventTime eventTime, int type) {
        this.type = type;
    }

    @Override
    public void invoke(Object obj) {
        // The six branches are identical, so the value of type has no effect on the result.
        switch (this.type) {
            case 0:
                ((EventListener) obj).getClass();
                return;
            case 1:
                ((EventListener) obj).getClass();
                return;
            case 2:
                ((EventListener) obj).getClass();
                return;
            case 3:
                ((EventListener) obj).getClass();
                return;
            case 4:
                ((EventListener) obj).getClass();
                return;
            default:
                ((EventListener) obj).getClass();
        }
    }
}
