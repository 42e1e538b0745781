/*
 * Serves both as a listener event and as a cancel listener. invoke only checks that its argument
 * is an EventListener. onCancel chooses between running one Runnable and cancelling a stored
 * future and then running a second Runnable.
 */
package media;

import cancellation.OnCancelListener;

import util.ListenerEvent;

public final class CancelCallback implements ListenerEvent, OnCancelListener {
    public CancelCallback(EventTime listenerEventDispatcher, Object command, Object command1, int type) {
        this.switchingField = type;
        this.listenerEventDispatcher = listenerEventDispatcher;
        this.command = command;
        this.command1 = command1;
    }

    public final int switchingField;


    @Override
    public void invoke(Object obj) {
        // Both branches only cast obj and call getClass, so a null obj throws NullPointerException
        // and an object of another type throws ClassCastException.
        switch (switchingField) {
            case 0:((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }

    public final Object listenerEventDispatcher;
    public final Object command;
    public final Object command1;

    @Override
    public final void onCancel() {
        Runnable ks = (Runnable) listenerEventDispatcher;
        futures.Cancellable scheduledFuture = (futures.Cancellable) command;
        Runnable runnable = (Runnable) command1;
        // With no first Runnable, the future is cancelled before command1 runs. Both command and
        // command1 must then be non-null and of the cast types.
        if (ks == null) {
            scheduledFuture.cancel();
            runnable.run();
        } else {
            ks.run();
        }
    }

}
