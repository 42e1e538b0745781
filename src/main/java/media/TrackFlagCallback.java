package media;

import common.PositionInfo;

import util.ListenerEvent;

public final class TrackFlagCallback implements ListenerEvent {
    public final int windowIndex;

    /**
     * Only windowIndex is kept, and invoke treats it as a discontinuity reason.
     */
    public TrackFlagCallback(int windowIndex, PositionInfo timeline, PositionInfo window, EventTime listenerEventDispatcher) {
        this.windowIndex = windowIndex;
    }

    @Override
    public void invoke(Object obj) {
        MetricsListener v = (MetricsListener) (EventListener) obj;
        int windowIndex = this.windowIndex;
        // Reason 1 also flags a seek, and every reason is stored as the latest.
        if (windowIndex == 1) {
            v.seekOccurred = true;
        }
        v.discontinuityReason = windowIndex;
    }
}
