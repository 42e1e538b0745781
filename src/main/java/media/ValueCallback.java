/*
 * Listener event that keeps a value and drops its event time and index. invoke only casts the
 * listener to EventListener.
 */
package media;

import util.ListenerEvent;

public final class ValueCallback implements ListenerEvent {
    public final Object value;

    public ValueCallback(EventTime eventTime, Object value, long index) {
        this.value = value;
    }

    @Override
    public void invoke(Object obj) {
        ((EventListener) obj).getClass();
    }
}
