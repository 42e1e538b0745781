/*
 * Does nothing with its event. Both constructors ignore their arguments, and invoke only casts the
 * listener to EventListener.
 */
package media;

import output.OutputListener;

import util.ListenerEvent;

public final class NoopCallback implements ListenerEvent, OutputListener {
    public NoopCallback() {}

    public NoopCallback(EventTime owner, long positionMs) {}

    @Override
    public void invoke(Object obj) { ((EventListener) obj).getClass(); }
}
