/*
 * Listener event that keeps a type code and an error. For type 0 it hands the error to a
 * MetricsListener; every other type only checks the listener's type.
 */
package media;

import common.PlaybackError;

import player.PlayerFailure;
import util.ListenerEvent;

public final class ConfigCallback implements ListenerEvent {
    public final int type;
    public final PlaybackError error;

    public ConfigCallback(EventTime eventTime, PlayerFailure error, int type) {
        this.type = type;
        this.error = error;
    }


    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            // Type 0 requires obj to be a MetricsListener and overwrites any earlier pendingError
            // with this error.
            case 0:((MetricsListener) (EventListener) obj).pendingError = error; return;
            default: ((EventListener) obj).getClass();
        }
    }
}
