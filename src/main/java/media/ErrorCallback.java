/*
 * Listener event that keeps only its errorLevel. The event time and exception passed to the
 * constructor are dropped, and every branch of invoke only checks that obj is an EventListener.
 */
package media;

import util.ListenerEvent;

public final class ErrorCallback implements ListenerEvent {
    public final int errorLevel;

    public ErrorCallback(EventTime eventTime, Exception e, int errorLevel) {
        this.errorLevel = errorLevel;
    }


    @Override
    public void invoke(Object obj) {
        switch (errorLevel) {
            case 0:((EventListener) obj).getClass();return;
            case 1:((EventListener) obj).getClass();return;
            case 2:((EventListener) obj).getClass();return;
            default:((EventListener) obj).getClass();
        }
    }
}
